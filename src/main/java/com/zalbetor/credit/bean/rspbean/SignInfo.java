/*
 * Holds sign status data: consecutive days, points, today's sign flag and several integer status
 * codes. The boolean checks turn codes into decisions: first_confirm or first_disburse equal to 2
 * means received, and note_switch equal to 0 means the push switch prompt is shown.
 */
package com.zalbetor.credit.bean.rspbean;

public final class SignInfo {
    private int continue_day;
    private int down_sale_id;
    private int first_confirm;
    private int first_disburse;
    private int note_switch;
    private int point;
    private int today_sign;

    public final int getContinue_day() {
        return this.continue_day;
    }

    public final int getDown_sale_id() {
        return this.down_sale_id;
    }

    public final int getFirst_confirm() {
        return this.first_confirm;
    }

    public final int getFirst_disburse() {
        return this.first_disburse;
    }

    public final int getNote_switch() {
        return this.note_switch;
    }

    public final int getPoint() {
        return this.point;
    }

    public final int getToday_sign() {
        return this.today_sign;
    }

    /**
     * Only the value 2 counts as received. The value 0, which is also the int default when the
     * field is unset, returns false, as does any other code.
     */
    public final boolean isReceivedFirstCheck() {
        return this.first_confirm == 2;
    }

    public final boolean isReceivedFirstLoan() {
        return this.first_disburse == 2;
    }

    /**
     * The sense is the inverse of SignPush.isOpen. Here 0, which is also the unset default,
     * returns true, so a response without note_switch shows the switch prompt.
     */
    public final boolean isShowPushSwitch() {
        return this.note_switch == 0;
    }

    public final void setContinue_day(int continueDay) {
        this.continue_day = continueDay;
    }

    public final void setDown_sale_id(int downSaleId) {
        this.down_sale_id = downSaleId;
    }

    public final void setFirst_confirm(int firstConfirm) {
        this.first_confirm = firstConfirm;
    }

    public final void setFirst_disburse(int firstDisburse) {
        this.first_disburse = firstDisburse;
    }

    public final void setNote_switch(int noteSwitch) {
        this.note_switch = noteSwitch;
    }

    public final void setPoint(int point) {
        this.point = point;
    }

    public final void setToday_sign(int todaySign) {
        this.today_sign = todaySign;
    }
}
