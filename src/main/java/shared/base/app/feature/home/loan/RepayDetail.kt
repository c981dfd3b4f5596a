package shared.base.app.feature.home.loan

import app.credit.ui.loan.handle.model.LoanHandleInfo
import app.loan.core.widget.stage.StageItem
import core.credit.app.module.home.display.LoanInfoDisplay.Amount

/**
 * What the repeat-loan home shows of the chosen loan: the total to repay (with the total before a
 * coupon's discount), the principal, the charges, the term in days and the instalments.
 */
class RepayDetail(
    val totalRepayment: Amount,
    val principal: Amount,
    val charges: Charges,
    val term: Long,
    val description: String?,
    val stages: List<StageItem>?
) {
    class Charges(val interest: Amount, val serviceFee: Amount, val overdueFee: Amount)

    companion object {
        /** A new loan has no overdue fee; a coupon's discount raises the total before it. */
        @JvmStatic
        fun of(info: LoanHandleInfo): RepayDetail {
            val fee = info.feeInfo
            val total = Amount(info.repayAmount, if (fee.couponDiscount > 0L) info.repayAmount + fee.couponDiscount else 0L)
            return RepayDetail(
                total,
                Amount(info.loan),
                Charges(Amount(fee.interest), Amount(fee.serviceFee), Amount(0L)),
                info.period.value,
                null,
                info.stages?.map { StageItem(Amount(it.repayAmount, it.originAmount), it.repayDate ?: "") }
            )
        }
    }
}
