/*
 * Mutable request holder for confirming a loan: it carries amount, period, coupon and payout bank
 * details, with getters and setters only. Fields other than the two beneficiary values start null,
 * so a caller must set each one it needs before the object is sent.
 */
package com.zalbetor.credit.bean.reqbean;

public final class ConfirmLoan {

    private String amount;

    /**
     * Kept apart from amount so the plain and the coupon-adjusted values travel together; both are
     * strings, so no arithmetic happens here.
     */
    private String amount_use_coupon;

    /**
     * Boxed Integer, so the card type can stay null until chosen, unlike the primitive
     * beneficiary_type.
     */
    private Integer bank_card_type;

    private String bank_code;

    private String bank_name;

    private String bank_no;

    /**
     * Stored separately from bank_no; this class never joins the two.
     */
    private String clabe_prefix;

    private String coupon_id;

    private String loan;

    private String period;

    /**
     * Defaults to the string "0", and beneficiary_type to 1, so a request built without touching
     * them still carries these values.
     */
    private String beneficiary_certify_photo = "0";

    private int beneficiary_type = 1;

    public final String getAmount() {
        return this.amount;
    }

    public final String getAmount_use_coupon() {
        return this.amount_use_coupon;
    }

    public final Integer getBank_card_type() {
        return this.bank_card_type;
    }

    public final String getBank_code() {
        return this.bank_code;
    }

    public final String getBank_name() {
        return this.bank_name;
    }

    public final String getBank_no() {
        return this.bank_no;
    }

    public final String getBeneficiary_certify_photo() {
        return this.beneficiary_certify_photo;
    }

    public final int getBeneficiary_type() {
        return this.beneficiary_type;
    }

    public final String getClabe_prefix() {
        return this.clabe_prefix;
    }

    public final String getCoupon_id() {
        return this.coupon_id;
    }

    public final String getLoan() {
        return this.loan;
    }

    public final String getPeriod() {
        return this.period;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setAmount_use_coupon(String amount_use_coupon) {
        this.amount_use_coupon = amount_use_coupon;
    }

    public final void setBank_card_type(Integer bank_card_type) {
        this.bank_card_type = bank_card_type;
    }

    public final void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public final void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public final void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public final void setBeneficiary_certify_photo(String beneficiary_certify_photo) {
        this.beneficiary_certify_photo = beneficiary_certify_photo;
    }

    public final void setBeneficiary_type(int beneficiary_type) {
        this.beneficiary_type = beneficiary_type;
    }

    public final void setClabe_prefix(String clabe_prefix) {
        this.clabe_prefix = clabe_prefix;
    }

    public final void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public final void setLoan(String loan) {
        this.loan = loan;
    }

    public final void setPeriod(String period) {
        this.period = period;
    }
}
