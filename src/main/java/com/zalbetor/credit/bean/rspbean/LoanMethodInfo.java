/*
 * Describes a bank account used as a loan payout method on top of PayMethodBase: bank name, code,
 * number, prefix, email and a masking flag. The full constructor records the card type through the
 * inherited setter. getHideBankNo derives a shortened form of the stored number.
 */
package com.zalbetor.credit.bean.rspbean;

import app.core.base.payment.method.PayMethodBase;
import com.zalbetor.credit.util.ViewUtils;

public final class LoanMethodInfo extends PayMethodBase {
    private String bank_name;
    private String bank_code;
    private String bank_no;
    private String bank_prefix;
    private String email;
    /**
     * Only stored and returned by isHideBankNo and setHideBankNo; getHideBankNo does not consult
     * it.
     */
    private boolean isHideBankNo;

    /**
     * Leaves every field here null or false.
     */
    public LoanMethodInfo() {
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getEmail() {
        return email;
    }

    public LoanMethodInfo(String bank_name, String bank_code, String bank_no, int bank_card_type, String bank_prefix,
            boolean isHideBankNo) {
        // The card type lives in PayMethodBase, so it is set through the inherited setter rather
        // than through a field of this class.
        setBank_card_type(bank_card_type);
        this.bank_name = bank_name;
        this.bank_no = bank_no;
        this.bank_code = bank_code;
        this.bank_prefix = bank_prefix;
        this.isHideBankNo = isHideBankNo;
    }

    public final String getBank_name() {
        return bank_name;
    }

    public final void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public final String getBank_code() {
        return bank_code;
    }

    public final void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public final String getBank_no() {
        return bank_no;
    }

    public final void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public final String getBank_prefix() {
        return bank_prefix;
    }

    public final void setBank_prefix(String bank_prefix) {
        this.bank_prefix = bank_prefix;
    }

    public boolean isHideBankNo() {
        return isHideBankNo;
    }

    public void setHideBankNo(boolean hideBankNo) {
        isHideBankNo = hideBankNo;
    }

    public String getHideBankNo() {
        // Null and empty both yield an empty string before any length arithmetic runs.
        if (bank_no == null || bank_no.isEmpty()) {
            return "";
        } else {
            // The start position is eight characters before the end, for example 10 for an
            // 18-character number, and it is passed together with a third argument of 0.
            return ViewUtils.substring(bank_no, bank_no.length() - 8, 0);
        }
    }
}
