/*
 * Loan-side coupon record holding order amounts, a coupon type and a single deduction value.
 * toCouponActiveInfo copies it into a new CouponActiveInfo, which carries the type checks and
 * isUseCoupon.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class CouponLoanInfo {
    private int amount;
    private int fee;
    private String id;
    private int interest;
    private int loan;
    private int vat;
    /**
     * <p>优惠券 类型 </p>
     */
    private int type;

    /**
     * <p>优惠券 抵扣 </p>
     */
    private int decrease;

    public final int getAmount() {
        return amount;
    }

    public final int getDecrease() {
        return decrease;
    }

    public final int getFee() {
        return fee;
    }

    public final String getId() {
        return id;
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

    /**
     * Holds the per-stage repayment entries returned by getStaging_info above.
     */
    private ArrayList<StagingRepayInfo> staging_info;
    public final int getType() {
        return type;
    }

    public final int getVat() {
        return vat;
    }

    public final void setAmount(int value) {
        amount = value;
    }

    public final void setDecrease(int value) {
        decrease = value;
    }

    public final void setFee(int value) {
        fee = value;
    }

    public final void setId(String value) {
        id = value;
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

    public final void setType(int value) {
        type = value;
    }

    public final void setVat(int value) {
        vat = value;
    }

    /**
     * Builds a new CouponActiveInfo on each call. type goes into coupon_type, so the CouponType
     * checks work on the result. Fields with no counterpart here, such as validity dates, status,
     * tag, commission, loan_min and loan_max, keep their defaults of 0 or null. So isUseCoupon on
     * the result compares against 0: a red coupon (type 1) accepts any loanMoney >= 0, and an
     * increase coupon (type 4) accepts only loanMoney <= 0.
     */
    public final CouponActiveInfo toCouponActiveInfo() {

        CouponActiveInfo couponLoanInfo = new CouponActiveInfo();

        couponLoanInfo.setId(this.getId());
        couponLoanInfo.setCoupon_type(this.getType());
        couponLoanInfo.setLoan(this.getLoan());
        couponLoanInfo.setAmount(this.getAmount());
        couponLoanInfo.setFee(this.getFee());
        couponLoanInfo.setInterest(this.getInterest());
        couponLoanInfo.setVat(this.getVat());

        // Shares the list reference, so later changes to it show in both objects.
        couponLoanInfo.setStaging_info(this.getStaging_info());

        // 抵扣值同时作为抵扣金额和提升额度

        couponLoanInfo.setDiscount_amount(this.getDecrease());
        couponLoanInfo.setIncrease_limit(this.getDecrease());

        return couponLoanInfo;

    }
}
