/*
 * Response wrapper pairing one LoanInfo with the inherited server time; the loan info may be null.
 */
package com.zalbetor.credit.bean.rspbean;

public final class RespLoanInfo extends ResultServerTime {
    private LoanInfo loan_info;

    public final LoanInfo getLoan_info() {
        return this.loan_info;
    }

    public final void setLoan_info(LoanInfo loanInfo) {
        this.loan_info = loanInfo;
    }
}
