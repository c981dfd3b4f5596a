package core.credit.app.module.home.display

import com.zalbetor.credit.bean.rspbean.CouponActiveInfo

/**
 * What the confirm screen shows of a loan: the amount received, the repayment and the interest,
 * each with the amount it had before a coupon or a reduction changed it, and the loan's coupons.
 */
class LoanInfoDisplay(
    val loanAmount: Amount,
    val repayment: Amount,
    val interestInfo: InterestInfo,
    val coupons: List<CouponActiveInfo>?
) {
    /** An amount in pesos; originAmount is what it was before it changed (0: never changed). */
    open class Amount(var amount: Long, var originAmount: Long = 0L) {
        /** The earlier amount, when it differs from the current one; 0 otherwise. */
        open fun oldAmount(): Long = if (originAmount != amount) originAmount else 0L

        fun originalAmount(): Long = oldAmount()
    }

    /** The interest: its oldAmount() is the interest before a reduction zeroed it, else the interest itself. */
    class InterestInfo(interest: Amount) {
        val interest: Amount = object : Amount(interest.amount, interest.originAmount) {
            override fun oldAmount(): Long = if (originAmount > 0L) originAmount else amount
        }
    }
}
