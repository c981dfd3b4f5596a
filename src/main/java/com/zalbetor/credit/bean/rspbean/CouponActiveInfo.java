/*
 * Coupon data plus the order amounts after the coupon is applied and per-stage repayment entries.
 * isUseCoupon checks a loan amount using the type checks and limits inherited from CouponInfo.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

/**
 * <p>使用优惠券后，订单金额 </p>
 */
public final class CouponActiveInfo extends CouponInfo {
    private int amount;
    private int fee;
    private long commission;
    private int interest;
    private int loan;
    private int vat;
    private ArrayList<StagingRepayInfo> staging_info;

    public final int getAmount() {
        return amount;
    }

    public final long getCommission() {
        return commission;
    }

    public final int getFee() {
        return fee;
    }

    public final int getInterest() {
        return interest;
    }

    public final int getLoan() {
        return loan;
    }

    public final ArrayList<StagingRepayInfo> getStaging_info() {
        return staging_info;
    }

    public final int getVat() {
        return vat;
    }

    /**
     * Red and interest coupons need loanMoney >= loan_min, increase coupons need loanMoney <=
     * loan_max, and every other type gives false. Example: with loan_min 1000, 999 gives false and
     * 1000 gives true; an increase coupon with loan_max 5000 accepts 5000 but not 5001. Because
     * the type checks exclude each other, the second if only replaces result for increase coupons.
     */
    public final boolean isUseCoupon(long loanMoney) {
        boolean result =false;

        if (isInterestCoupon() ||isRedCoupon()){
            result = loanMoney < getLoan_min() ? false : true;
        }

        if (isIncreaseCoupon()){
            result = loanMoney <= getLoan_max() ? true : false;
        }
        return result;
    }

    public final void setAmount(int value) {
        amount = value;
    }

    public final void setCommission(long value) {
        commission = value;
    }

    public final void setFee(int value) {
        fee = value;
    }

    public final void setInterest(int value) {
        interest = value;
    }

    public final void setLoan(int value) {
        loan = value;
    }

    public final void setStaging_info(ArrayList<StagingRepayInfo> stagingInfo) {
        staging_info = stagingInfo;
    }

    public final void setVat(int value) {
        vat = value;
    }
}
