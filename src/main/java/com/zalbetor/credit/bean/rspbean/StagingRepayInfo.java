/*
 * Immutable value that holds a repay date, a repay amount and an after amount. It has a readable
 * toString and a second constructor that fills default values.
 */
package com.zalbetor.credit.bean.rspbean;



import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StagingRepayInfo {
    private final long repay_amount;
    private final long repay_amount_after;
    private final String repay_date;

    public StagingRepayInfo(String repayDate, long repayAmount, long repayAmountAfter) {
        this.repay_date = repayDate;
        this.repay_amount = repayAmount;
        this.repay_amount_after = repayAmountAfter;
    }

    public final long getRepay_amount() {
        return this.repay_amount;
    }

    public final long getRepay_amount_after() {
        return this.repay_amount_after;
    }

    public final String getRepay_date() {
        return this.repay_date;
    }

    @Override
    public String toString() {
        // The labels do not all match the field names. repay_date prints as repayDate and
        // repay_amount as repaymentAmount, while repay_amount_after keeps its own name, e.g.
        // "repaymentAmount=500, repay_amount_after=-1".
        StringBuilder builder = new StringBuilder("StagingRepayInfo(repayDate='");
        builder.append(this.repay_date);
        builder.append("', repaymentAmount=");
        builder.append(this.repay_amount);
        builder.append(", repay_amount_after=");
        builder.append(this.repay_amount_after);
        builder.append(')');
        return builder.toString();
    }

    // Default-argument constructor: bit 2 defaults repayAmount to 0, bit 4 defaults repayAmountAfter to -1.
    public /* synthetic */ StagingRepayInfo(String repayDate, long repayAmount, long repayAmountAfter, int defaultMask, DefaultConstructorMarker marker) {
        // Example: with mask 6 and the arguments (d, 9, 9), the object gets (d, 0, -1); with mask
        // 2 it gets (d, 0, 9). No bit is tested for repayDate, so it is always used as passed.
        this(repayDate, (defaultMask & 2) != 0 ? 0 : repayAmount, (defaultMask & 4) != 0 ? -1 : repayAmountAfter);
    }
}
