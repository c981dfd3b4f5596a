/*
 * Holds a repayment calculation result on top of PayMethodBase fields: order id, contract amount,
 * loan, payee, repayment time, period, fees, installment list, coupons and reloan reduction text.
 * Amounts are kept as Strings, except commission, which is a long. getStagNum derives the
 * installment count from staging_info.
 */
package com.zalbetor.credit.bean.rspbean;

import app.core.base.payment.method.PayMethodBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算本金还款 返回实体
 */
public final class RepOrderCalculation extends PayMethodBase {

    /**
     * order_id, contract_amount, loan, repay_time and period have getters but no setters, so
     * nothing in this class assigns them.
     */
    private String order_id;
    private String contract_amount;
    private String loan;
    private String payee_name;
    private String repay_time;
    private String email;
    /**
     * The only long amount here, and it defaults to 0 when unset.
     */
    private long commission;
    private String period;
    private String interest;
    private String fee;
    private String vat;
    private ArrayList<StagingRepayInfo> staging_info;
    private List<CouponLoanInfo> coupon_list;
    /**
     * 展期减免说明
     */
    private String reloan_reduce_note;
    /**
     * 展期减免值
     */
    private String reloan_reduce_value;

    public final String getOrder_id() {
        return order_id;
    }

    public final String getContract_amount() {
        return contract_amount;
    }

    public final String getLoan() {
        return loan;
    }

    public final String getPayee_name() {
        return payee_name;
    }

    public final void setPayee_name(String payee_name) {
        this.payee_name = payee_name;
    }

    public final String getRepay_time() {
        return repay_time;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final long getCommission() {
        return commission;
    }

    public final void setCommission(long commission) {
        this.commission = commission;
    }

    public final String getPeriod() {
        return this.period;
    }

    public final String getInterest() {
        return this.interest;
    }

    public final void setInterest(String interest) {
        this.interest = interest;
    }

    public final String getFee() {
        return this.fee;
    }

    public final void setFee(String fee) {
        this.fee = fee;
    }

    public final String getVat() {
        return this.vat;
    }

    public final void setVat(String vat) {
        this.vat = vat;
    }

    public final ArrayList<StagingRepayInfo> getStaging_info() {
        // Returns the stored list itself, so changes a caller makes to it also change what
        // getStagNum reports.
        return this.staging_info;
    }

    public final void setStaging_info(ArrayList<StagingRepayInfo> arrayList) {
        this.staging_info = arrayList;
    }

    /**
     * Returned as stored, and null until setCoupon_list is called.
     */
    public final List<CouponLoanInfo> getCoupon_list() {
        return this.coupon_list;
    }

    public final void setCoupon_list(List<CouponLoanInfo> list) {
        this.coupon_list = list;
    }

    public final int getStagNum() {
        ArrayList<StagingRepayInfo> arrayList = this.staging_info;
        // A null list counts as one installment, but an empty list counts as none: three entries
        // give 3, null gives 1 and an empty list gives 0.
        return arrayList != null ? arrayList.size() : 1;
    }

    public final String getReloan_reduce_note() {
        return this.reloan_reduce_note;
    }

    public final void setReloan_reduce_note(String str) {
        this.reloan_reduce_note = str;
    }

    public final String getReloan_reduce_value() {
        return this.reloan_reduce_value;
    }

    public final void setReloan_reduce_value(String str) {
        this.reloan_reduce_value = str;
    }
}
