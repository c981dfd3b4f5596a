/*
 * Reports a repayment's amount and whether it is cleared; the amount starts as an empty string and
 * the flag as false.
 */
package com.zalbetor.credit.bean.rspbean;

public final class RepaymentStatus {
    private final String repay_amount;
    private boolean is_cleared;

    public RepaymentStatus() {
        this.repay_amount = "";
    }

    public final String getRepay_amount() {
        return this.repay_amount;
    }

    public final boolean is_cleared() {
        return this.is_cleared;
    }
}
