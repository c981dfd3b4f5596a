/*
 * Holds one loan's repayment details as plain fields read through getters and a few setters, plus
 * derived checks that decide what a screen shows. The payment-channel checks look only at whether
 * the PayType objects are present and, for the single channels, whether each reports itself in
 * use. The reduce check compares the PreReduceInfo amount with zero. getRepayTimeMill turns the
 * day/month/year text in repay_time into epoch milliseconds and falls back to 0, so callers always
 * get a number even for blank or unparsable dates. The static string codes are held here but
 * nothing in this class compares against them.
 */
package com.zalbetor.credit.bean.rspbean;

import java.text.SimpleDateFormat;

public final class RepayInfo {

    private String beneficiary_bank_no;
    private long commission;
    private String interest;
    private PreReduceInfo interest_reduce;
    private String loan_amount;
    private String loan_time;
    private String order_id;
    private String order_status;
    private String paid_amount;
    private String penalty_amount;
    private String total_amount_due;

    private String repay_time;

    private String service_fee;
    private String vat;
    private PreReduceInfo reduce;
    private boolean isInterestReduce;
    private CouponLoanInfo coupon;
    private String loan_term;
    private int total_relief;
    private Rollover rollover;
    private boolean is_can_roll;
    private int repay_time_left_days;
    private int red_coupon;
    private String unpaid_amount;
    private PayType total_oxxo;
    private PayType total_paynet;

    /**
     * True when either total channel object is present; unlike isShowOxxo and isShowPaynet it
     * never calls getInuse, so a present total channel counts even if it is not in use.
     */
    public final boolean isShowTotalCodeEnter() {
        return this.total_paynet != null ? true : this.total_oxxo != null;
    }

    private int paid_amount_no_reduce;

    private int interest_coupon;
    private int other_reduce;
    private PayType oxxo;
    private PayType paynet;

    /**
     * A missing oxxo entry hides the channel; otherwise the entry's own in-use flag decides.
     */
    public final boolean isShowOxxo() {
        if (this.oxxo == null) {
            return false;
        }
        PayType payType = this.oxxo;
        return payType.getInuse();
    }

    /**
     * Same rule as isShowOxxo, applied to the paynet entry.
     */
    public final boolean isShowPaynet() {
        if (this.paynet == null) {
            return false;
        }
        PayType payType = this.paynet;
        return payType.getInuse();
    }

    public final boolean isShowSingleOrCurPreReduce() {
        // Once reduce is known to be present, only reduce_amount_new decides: an amount of 0 gives
        // false and 150 gives true.
        return this.reduce != null && (this.reduce == null ? 0L : this.reduce.getReduce_amount_new()) > 0;
    }

    public final long getRepayTimeMill() {
        // Null or empty text returns 0 before any formatter is built.
        if (this.repay_time == null || this.repay_time.length() == 0) {
            return 0;
        }
        // The pattern reads day, then month, then a four-digit year, and SimpleDateFormat uses the
        // default time zone, so the result is local midnight of that day.
        String format = "dd/MM/yyyy";

        long time;
        try {
             // Any parse failure, such as text in another pattern, is caught and mapped to 0, the
             // same value as a blank date, so callers cannot tell the two cases apart.
             time = new SimpleDateFormat(format).parse(this.repay_time).getTime();
            return time;
        } catch (Exception e) {
            return 0L;
        }

    }

    public final String getBeneficiary_bank_no() {
        return this.beneficiary_bank_no;
    }

    public final long getCommission() {
        return this.commission;
    }

    public final String getInterest() {
        return this.interest;
    }

    public final PreReduceInfo getInterest_reduce() {
        return this.interest_reduce;
    }

    public final String getLoan_amount() {
        return this.loan_amount;
    }

    public final String getLoan_time() {
        return this.loan_time;
    }

    public final String getOrder_id() {
        return this.order_id;
    }

    public final String getOrder_status() {
        return this.order_status;
    }

    public final String getPaid_amount() {
        return this.paid_amount;
    }

    public final String getPenalty_amount() {
        return this.penalty_amount;
    }

    public final String getRepay_time() {
        return this.repay_time;
    }

    public final String getService_fee() {
        return this.service_fee;
    }

    public final String getVat() {
        return this.vat;
    }

    public final boolean isInterestReduce() {
        return this.isInterestReduce;
    }

    public final void setCommission(long commission) {
        this.commission = commission;
    }

    public final void setInterestReduce(boolean isInterestReduce) {
        this.isInterestReduce = isInterestReduce;
    }

    public final void setInterest_reduce(PreReduceInfo preReduceInfo) {
        this.interest_reduce = preReduceInfo;
    }

    public final void setOrder_id(String str) {
        this.order_id = str;
    }

    public final void setOrder_status(String str) {
        this.order_status = str;
    }

    public final CouponLoanInfo getCoupon() {
        return this.coupon;
    }

    public final String getLoan_term() {
        return this.loan_term;
    }

    public final int getTotal_relief() {
        return this.total_relief;
    }

    public final Rollover getRollover() {
        return this.rollover;
    }

    public final boolean is_can_roll() {
        return this.is_can_roll;
    }

    public final int getRepay_time_left_days() {
        return this.repay_time_left_days;
    }

    public final int getRed_coupon() {
        return this.red_coupon;
    }

    public final String getUnpaid_amount() {
        return this.unpaid_amount;
    }

    public final PayType getTotal_oxxo() {
        return this.total_oxxo;
    }

    public final PayType getTotal_paynet() {
        return this.total_paynet;
    }

    public final int getPaid_amount_no_reduce() {
        return this.paid_amount_no_reduce;
    }

    public final PayType getOxxo() {
        return this.oxxo;
    }

    public final PayType getPaynet() {
        return this.paynet;
    }

    public final PreReduceInfo getReduce() {
        return this.reduce;
    }

    public final void setPaid_amount_no_reduce(int paid_amount_no_reduce) {
        this.paid_amount_no_reduce = paid_amount_no_reduce;
    }

    public final void setRepay_time_left_days(int repay_time_left_days) {
        this.repay_time_left_days = repay_time_left_days;
    }

    public final void setRed_coupon(int red_coupon) {
        this.red_coupon = red_coupon;
    }

    public final void setTotal_relief(int total_relief) {
        this.total_relief = total_relief;
    }

    public final int getInterest_coupon() {
        return this.interest_coupon;
    }

    public final void setInterest_coupon(int interest_coupon) {
        this.interest_coupon = interest_coupon;
    }

    public final int getOther_reduce() {
        return this.other_reduce;
    }

    public final void setOther_reduce(int other_reduce) {
        this.other_reduce = other_reduce;
    }

    public final String getTotal_amount_due() {
        return this.total_amount_due;
    }

    /**
     * Returns the same reduce field as getReduce, so the two getters are interchangeable.
     */
    public final PreReduceInfo getPreReduce() {
        return this.reduce;
    }

    public final void setReduce(PreReduceInfo preReduceInfo) {
        this.reduce = preReduceInfo;
    }

    /**
     * Empty holder with a private constructor; the single Companion instance below carries no
     * state.
     */
    public static final class Companion {
        private Companion() {
        }

    }

    public static final Companion Companion = new Companion();
    /**
     * These codes are strings, not ints, so any comparison with them has to use string equality.
     */
    public static final String CURRENT_PERIOD = "-1";
    public static final String CURRENT_TITLE_LAYOUT = "-2";
    public static final String OVERTIME_REPAY = "9";
    public static final String PAY_OFF_AMOUNT = "0";
    public static final String PAY_OFF_STATUS = "8";
    public static final String REPAY_PORTION = "11";
    public static final String STATUS_ROLL = "14";
    public static final String WAITE_REPAY = "7";

}
