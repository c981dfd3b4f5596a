/*
 * Holds the loan disbursement details for one order on top of the payment-method fields inherited
 * from PayMethodBase: borrower identity and card, amounts and fees kept as strings, repayment
 * time, confirmation window timestamps, a pickup code and coupons. Most members are plain getter
 * and setter pairs. confirmLeftTime turns the confirmation window bounds into whole hours, and
 * isPlanB tests confirm_order_type against 1. getMethod reports the inherited bank card type as
 * the payment method code, so the two always hold the same value.
 */
package com.zalbetor.credit.bean.rspbean;

import app.core.base.payment.method.PayMethodBase;

import java.util.List;

/**
 * 放款信息  包含了PayMethodBase
 */
public final class LoanInfo extends PayMethodBase {

    private String identity;
    private int card_type;
    private String card_name;
    private String loan_amount;              //贷款金额
    private String total_amount_due;         //总应该还金额
    private String repay_time;              //应该还款时间
    private String payee_name;
    private String loan_term;               //贷款期数
    /**
     * 利息
     */
    private String interest_fee;
    /**
     * 服务费
     */
    private String service_fee;
    /**
     * vat
     */
    private String vat;
    /**
     * Has a getter but no setter, so nothing in this class assigns it.
     */
    private String order_id;
    /**
     * confirmLeftTime divides the gap between this start and confirm_end_time by 3,600,000, so
     * both are read as milliseconds.
     */
    private long confirm_start_time;
    private long confirm_end_time;
    /**
     * Stored only as given by its setter and never recomputed from the window bounds;
     * confirmLeftTime does not read it.
     */
    private long left_confirm_time;
    private String email;
    /**
     * 1为planB
     */
    private int confirm_order_type;
    /**
     * 取件码
     */
    private String withdraw_code;
    /**
     * 有效时间
     */
    private String withdraw_deadline;
    /**
     * The only money-like value held as a long; the other amounts and fees here are Strings.
     */
    private long commission;
    // 是否需要减免
    private boolean is_interest_reduce;
    // 优惠券列表
    private List<CouponLoanInfo> coupon_list;

    public final long getConfirm_start_time() {
        return confirm_start_time;
    }

    // 确认时间窗口的小时数，结束时间不晚于开始时间时为空
    public final String confirmLeftTime() {
        // Integer division truncates. Start 0 and end 5,400,000 (1.5 hours) gives "1", and a
        // window shorter than an hour gives "0" rather than an empty string.
        return (confirm_end_time > confirm_start_time
                ? String.valueOf((confirm_end_time - confirm_start_time) / (1000 * 60 * 60))
                : "");
    }

    public final String getLoan_amount() {
        return loan_amount;
    }

    public final void setLoan_amount(String loan_amount) {
        this.loan_amount = loan_amount;
    }

    public final String getTotal_amount_due() {
        return total_amount_due;
    }

    public final void setTotal_amount_due(String total_amount_due) {
        this.total_amount_due = total_amount_due;
    }

    public final String getRepay_time() {
        return repay_time;
    }

    public final void setRepay_time(String repay_time) {
        this.repay_time = repay_time;
    }

    public final String getPayee_name() {
        return payee_name;
    }

    public final void setPayee_name(String payee_name) {
        this.payee_name = payee_name;
    }

    public final String getLoan_term() {
        return loan_term;
    }

    public final void setLoan_term(String loan_term) {
        this.loan_term = loan_term;
    }

    public final String getInterest_fee() {
        return interest_fee;
    }

    public final void setInterest_fee(String interest_fee) {
        this.interest_fee = interest_fee;
    }

    public final String getService_fee() {
        return service_fee;
    }

    public final void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public final String getVat() {
        return vat;
    }

    public final void setVat(String vat) {
        this.vat = vat;
    }

    public final String getIdentity() {
        return identity;
    }

    public final void setIdentity(String identity) {
        this.identity = identity;
    }

    public final int getCard_type() {
        return card_type;
    }

    public final void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public final String getCard_name() {
        return card_name;
    }

    public final void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final long getLeft_confirm_time() {
        return left_confirm_time;
    }

    public final void setLeft_confirm_time(long left_confirm_time) {
        this.left_confirm_time = left_confirm_time;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final long getConfirm_end_time() {
        return confirm_end_time;
    }

    public final boolean isPlanB() {
        // confirm_order_type defaults to 0, so an object whose type was never set is not plan B,
        // and any value other than 1 also yields false.
        return (confirm_order_type == 1);
    }

    @Override
    public int getMethod() {
        // Uses the bank card type from PayMethodBase as the method code, so setting the card type
        // also changes what this returns.
        return getBank_card_type();
    }

    public final void setCommission(long commission) {
        this.commission = commission;
    }

    public final long getCommission() {
        return commission;
    }

    /**
     * The getter and setter keep the field's is_ prefix rather than standard bean naming, so these
     * two names are the only accessors for the flag.
     */
    public final boolean is_interest_reduce() {
        return is_interest_reduce;
    }

    public final void set_interest_reduce(boolean is_interest_reduce) {
        this.is_interest_reduce = is_interest_reduce;
    }

    /**
     * Returns the stored list itself, which stays null unless assigned outside these methods,
     * because the class has no setter for it.
     */
    public final List<CouponLoanInfo> getCoupon_list() {
        return coupon_list;
    }

    public final int getConfirm_order_type() {
        return confirm_order_type;
    }

    public final void setConfirm_order_type(int confirm_order_type) {
        this.confirm_order_type = confirm_order_type;
    }

    public final String getWithdraw_code() {
        return withdraw_code;
    }

    public final void setWithdraw_code(String withdraw_code) {
        this.withdraw_code = withdraw_code;
    }

    public final String getWithdraw_deadline() {
        return withdraw_deadline;
    }

    public final void setWithdraw_deadline(String withdraw_deadline) {
        this.withdraw_deadline = withdraw_deadline;
    }
}
