/*
 * Carries a phone code binding status and a message inside a ResultServerTime response, with named
 * int constants for the status values. Its Companion singleton declares no members.
 */
package com.zalbetor.credit.bean.rspbean;

public final class MatiPhoneCodeStatus extends ResultServerTime {
    public static final Companion Companion = new Companion();
    /**
     * Defaults to 0, which equals STATUS_UNBOUND when the field is never set.
     */
    private int bind_status;
    private String msg;

    public static final class Companion {
        private Companion() {
        }
    }

    public static final int STATUS_UNBOUND = 0;
    public static final int STATUS_DOING = 1;
    /**
     * No constant here uses the value 2.
     */
    public static final int STATUS_BOUND = 3;
    public static final int STATUS_BIND_FAILED = 4;

    public final int getBind_status() {
        return bind_status;
    }

    public final void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
