/*
 * Describes one stage: its index, repay date, unpaid amount and a check status string. Only
 * check_status can change after construction, through its setter.
 */
package com.zalbetor.credit.bean.rspbean;

public final class StageItemInfo {
    /**
     * This is the only non-final field; setCheck_status replaces it on this instance, so every
     * holder of the same object sees the new value.
     */
    private String check_status;
    private final long repay_date;
    private final int stage_index;
    private final long unpaid_amount;

    public StageItemInfo(int stageIndex, long repayDate, long unpaidAmount, String checkStatus) {
        this.stage_index = stageIndex;
        this.repay_date = repayDate;
        this.unpaid_amount = unpaidAmount;
        this.check_status = checkStatus;
    }

    public final String getCheck_status() {
        return this.check_status;
    }

    public final long getRepay_date() {
        return this.repay_date;
    }

    public final int getStage_index() {
        return this.stage_index;
    }

    public final long getUnpaid_amount() {
        return this.unpaid_amount;
    }

    public final void setCheck_status(String checkStatus) {
        this.check_status = checkStatus;
    }
}
