package lib.credit.app.data.home.loan

import app.credit.ui.loan.handle.model.LoanHandleInfo
import com.zalbetor.credit.bean.rspbean.ProductInfor
import kotlin.math.roundToLong

/**
 * The loan the user picks on the home screen and its trial calculation: the amount moves on the
 * seekbar in steps of STEP from the product's min_amount; the applied limit adds the increase
 * coupons; interest and service fee are daily rates (per 10,000) of the applied amount over the
 * product's term, VAT a percentage of the service fee, an interest coupon takes off its discount.
 */
class LoanEngine {
    val calculator = LoanCalculator()

    /** Recalculates the limit, the fees and what is repaid for info's amount, product and coupons. */
    fun update(info: LoanHandleInfo) {
        val product = info.product ?: return
        val usable = info.coupons.filter { it.isUseCoupon(info.amount) }
        info.limit.value = info.amount + usable.filter { it.isIncreaseCoupon }.sumOf { it.increase_limit.toLong() }
        val loan = info.limit.value
        val days = info.period.value
        val fee = info.feeInfo
        fee.loan = loan
        fee.interest = (loan * product.day_interest_rate * days / 10000.0).roundToLong()
        fee.serviceFee = (loan * product.day_fee_rate * days / 10000.0).roundToLong()
        fee.vatFee = (fee.serviceFee * product.vat_fee_rate / 100.0).roundToLong()
        fee.couponDiscount = usable.filter { it.isInterestCoupon }.sumOf {
            if (it.discount_amount > 0) it.discount_amount.toLong() else fee.interest * it.discount_rate / 100
        }.coerceAtMost(fee.interest)
        fee.repayAmount = loan + fee.interest + fee.serviceFee + fee.vatFee
        info.loan = loan
        info.repayAmount = fee.repayAmount - fee.couponDiscount
    }

    /**
     * Picks the amount at seekbar step position. With isSub the amount stays within the product's
     * own max_amount; otherwise it may reach into the promotional quota above it.
     */
    fun selectPeriod(position: Int, isSub: Boolean): LoanHandleInfo {
        val info = calculator.info
        val product = info.product ?: return info
        val top = product.max_amount + if (isSub) 0 else product.quota_activity
        info.amount = (product.min_amount + position.toLong() * STEP).coerceIn(product.min_amount, maxOf(top, product.min_amount))
        info.progress = ((info.amount - product.min_amount) / STEP).toInt()
        update(info)
        return info
    }

    companion object {
        const val STEP = 50L
    }
}

/** Holds the user's choice: the product and the amount picked. */
class LoanCalculator {
    val info = LoanHandleInfo()

    val product: ProductInfor?
        get() = info.product

    fun setAmount(amount: Long) {
        info.amount = amount
    }

    fun setSelected(product: ProductInfor?) {
        info.product = product
    }

    /**
     * Chooses product: its term, its seekbar steps (the promotional quota extends the range above
     * max_amount) and an amount within it: the one already picked, else default_loan, else max_amount.
     */
    fun selectProduct(product: ProductInfor): LoanHandleInfo {
        info.product = product
        info.period.value = product.max_period.toLong()
        val range = product.min_amount..product.max_amount
        info.amount = when {
            info.amount in range -> info.amount
            product.default_loan in range -> product.default_loan
            else -> product.max_amount
        }
        info.currentProcess = ((product.max_amount - product.min_amount) / LoanEngine.STEP).toInt()
        info.maxProcess = ((product.max_amount + product.quota_activity - product.min_amount) / LoanEngine.STEP).toInt()
        info.progress = ((info.amount - product.min_amount) / LoanEngine.STEP).toInt().coerceAtLeast(0)
        return info
    }
}
