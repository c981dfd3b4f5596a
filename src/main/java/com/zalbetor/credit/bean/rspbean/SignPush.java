/*
 * Response with a note_switch code; isOpen treats only the value 1 as enabled.
 */
package com.zalbetor.credit.bean.rspbean;

public final class SignPush extends ResultServerTime {
    private int note_switch;

    public final int getNote_switch() {
        return this.note_switch;
    }

    public final boolean isOpen() {
        return this.note_switch == 1;
    }
}
