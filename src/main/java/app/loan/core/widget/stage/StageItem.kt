package app.loan.core.widget.stage

import core.credit.app.module.home.display.LoanInfoDisplay

/**
 * One instalment of a loan before it is taken (the repeat-loan offer and the order to confirm):
 * what is repaid, with the amount before a coupon when one changed it, and on which date.
 */
class StageItem(val amount: LoanInfoDisplay.Amount, val date: String) {
    val repayment: LoanInfoDisplay.Amount get() = amount
}
