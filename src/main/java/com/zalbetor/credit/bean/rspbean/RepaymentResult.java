/*
 * Read-only result of a repayment request, holding beneficiary and bank details, repay content and
 * the amount to repay. All five fields are final and the constructor sets each to an empty string,
 * so a new instance returns empty text rather than null, and there are no setters to change them.
 */
package com.zalbetor.credit.bean.rspbean;

public final class RepaymentResult {
    private final String beneficiary;
    private final String beneficiary_bank;
    private final String beneficiary_bank_no;
    private final String repay_content;
    private final String should_repay_amount;

    public RepaymentResult() {
        this.beneficiary_bank = "";
        this.beneficiary_bank_no = "";
        this.repay_content = "";
        this.beneficiary = "";
        this.should_repay_amount = "";
    }

    public final String getBeneficiary() {
        return this.beneficiary;
    }

    public final String getBeneficiary_bank() {
        return this.beneficiary_bank;
    }

    public final String getBeneficiary_bank_no() {
        return this.beneficiary_bank_no;
    }

    public final String getRepay_content() {
        return this.repay_content;
    }

    public final String getShould_repay_amount() {
        return this.should_repay_amount;
    }
}
