/*
 * Holds one repayment stage and converts it to RepeatLoanStageItemData for display, choosing
 * between the plain and coupon amounts.
 */
package com.zalbetor.credit.bean.rspbean;

import app.credit.ui.repeat.stage.RepeatLoanStageItemData;

/**
 * stage info
 */
public final class CalculateStageRepayInfo {
    private long coupon_repay_amount;
    private long repay_amount;
    private String repay_date;
    private int stage_index;

    public CalculateStageRepayInfo(

    ) {
    }

    public final long getCoupon_repay_amount() {
        return this.coupon_repay_amount;
    }

    public final long getRepayAmount() {
        if (isUseDiscountCoupon()) {
            return this.coupon_repay_amount;
        }
        return this.repay_amount;
    }

    public final long getRepay_amount() {
        return this.repay_amount;
    }

    public final String getRepay_date() {
        return this.repay_date;
    }

    public final int getStage_index() {
        return this.stage_index;
    }

    /**
     * True when the coupon amount is non-negative and differs from the plain one: repay 1000 with
     * coupon 900 gives true, while coupon 1000 or -1 gives false.
     */
    public final boolean isUseDiscountCoupon() {
        long couponRepayAmount = this.coupon_repay_amount;
        return couponRepayAmount != this.repay_amount && couponRepayAmount >= 0;
    }

    public final RepeatLoanStageItemData toRepeatLoanStageItemData() {
        long repayAmount = getRepayAmount();
        String str = this.repay_date;
        if (str == null) {
            str = "";
        }
        // The third argument carries the plain amount only when a coupon applies (for example 1000
        // beside a shown 900) and 0 otherwise; a null date becomes an empty string.
        return new RepeatLoanStageItemData(repayAmount, str, isUseDiscountCoupon() ? this.repay_amount : 0);
    }
}
