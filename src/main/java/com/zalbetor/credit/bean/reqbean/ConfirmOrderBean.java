/*
 * Mutable request holder for confirming a loan order, covering the chosen and changed loan and
 * period, contract amount, auth code, bank account, coupon, quota before and after increase, and
 * order identity. Every String field starts as an empty string or "0", so getters return non-null
 * values unless a setter was given null, and the int fields default to 0 or 1. Accessors follow
 * Kotlin naming, which gives the is_new()/set_new() pair.
 */
package com.zalbetor.credit.bean.reqbean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmOrderBean {
    /**
     * Plain int markers with values 0 and 1; no field here is checked against them, so callers
     * decide where they apply.
     */
    public static final int FIRST_LOAN = 0;
    public static final int REPEAT_LOAN = 1;

    /**
     * Companion has no members; it exists only as an empty holder next to the constants.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Primitive int, so it starts at 0 without an initializer.
     */
    private int is_show_confirm;

    private String home_page_flag = "";

    private String loan = "";

    private String period = "";

    /**
     * loan_new and period_new sit beside loan and period, letting one request carry both the
     * original and the changed values.
     */
    private String loan_new = "";

    private String period_new = "";

    private String contract_amount = "";

    private String auth_code = "";

    private String bank_account_number = "";

    private String coupon_id = "";

    private String amount_use_coupon = "";

    private String quota = "";

    private String quota_after_increase = "";

    /**
     * is_new and nip_ignore default to the string "0" rather than empty, so they read as a zero
     * flag until set.
     */
    private String is_new = "0";

    private String nip_ignore = "0";
    /**
     * Starts at 1, as does order_type, so an untouched request still sends 1 for both.
     */
    private int stage_num = 1;

    private String order_id = "";
    private int order_type = 1;

    private String beneficiary_certify_photo = "0";
    private int beneficiary_type = 1;

    public final String getAmount_use_coupon() {
        return this.amount_use_coupon;
    }

    public final String getAuth_code() {
        return this.auth_code;
    }

    public final String getBank_account_number() {
        return this.bank_account_number;
    }

    public final String getBeneficiary_certify_photo() {
        return this.beneficiary_certify_photo;
    }

    public final int getBeneficiary_type() {
        return this.beneficiary_type;
    }

    public final String getContract_amount() {
        return this.contract_amount;
    }

    public final String getCoupon_id() {
        return this.coupon_id;
    }

    public final String getHome_page_flag() {
        return this.home_page_flag;
    }

    public final String getLoan() {
        return this.loan;
    }

    public final String getLoan_new() {
        return this.loan_new;
    }

    public final String getNip_ignore() {
        return this.nip_ignore;
    }

    public final String getOrder_id() {
        return this.order_id;
    }

    public final int getOrder_type() {
        return this.order_type;
    }

    public final String getPeriod() {
        return this.period;
    }

    public final String getPeriod_new() {
        return this.period_new;
    }

    public final String getQuota() {
        return this.quota;
    }

    public final String getQuota_after_increase() {
        return this.quota_after_increase;
    }

    public final int getStage_num() {
        return this.stage_num;
    }

    /**
     * The getter keeps the field's own name because Kotlin adds no get prefix to properties whose
     * names start with "is".
     */
    public final String is_new() {
        return this.is_new;
    }

    public final int is_show_confirm() {
        return this.is_show_confirm;
    }

    public final void setAmount_use_coupon(String amount_use_coupon) {
        this.amount_use_coupon = amount_use_coupon;
    }

    public final void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public final void setBank_account_number(String bank_account_number) {
        this.bank_account_number = bank_account_number;
    }

    public final void setBeneficiary_certify_photo(String beneficiary_certify_photo) {
        this.beneficiary_certify_photo = beneficiary_certify_photo;
    }

    public final void setBeneficiary_type(int beneficiary_type) {
        this.beneficiary_type = beneficiary_type;
    }

    public final void setContract_amount(String contract_amount) {
        this.contract_amount = contract_amount;
    }

    public final void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public final void setHome_page_flag(String home_page_flag) {
        this.home_page_flag = home_page_flag;
    }

    public final void setLoan(String loan) {
        this.loan = loan;
    }

    public final void setLoan_new(String loan_new) {
        this.loan_new = loan_new;
    }

    public final void setNip_ignore(String nip_ignore) {
        this.nip_ignore = nip_ignore;
    }

    public final void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public final void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public final void setPeriod(String period) {
        this.period = period;
    }

    public final void setPeriod_new(String period_new) {
        this.period_new = period_new;
    }

    public final void setQuota(String quota) {
        this.quota = quota;
    }

    public final void setQuota_after_increase(String quota_after_increase) {
        this.quota_after_increase = quota_after_increase;
    }

    public final void setStage_num(int stage_num) {
        this.stage_num = stage_num;
    }

    /**
     * Under the same Kotlin rule the setter drops the "is" prefix, so is_new pairs with set_new
     * and is_show_confirm with set_show_confirm.
     */
    public final void set_new(String is_new) {
        this.is_new = is_new;
    }

    public final void set_show_confirm(int is_show_confirm) {
        this.is_show_confirm = is_show_confirm;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
