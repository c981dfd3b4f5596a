package app.credit.main.module.order.display

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.credit.ui.loan.handle.model.LoanHandleInfo
import shared.base.app.feature.home.loan.RepayDetail
import com.zalbetor.credit.bean.rspbean.CouponLoanInfo
import com.zalbetor.credit.bean.rspbean.LoanInfo
import com.zalbetor.credit.bean.rspbean.RepOrderCalculation
import com.zalbetor.credit.bean.rspbean.StagingRepayInfo
import core.credit.app.module.home.display.LoanInfoDisplay

/**
 * Works out what a loan screen shows from the loan and, when one applies, a coupon's loan
 * figures: the coupon's amounts replace the loan's, which are kept as the earlier ones.
 */
class OrderInfoDisplayManager {

    private val display = MediatorLiveData<LoanInfoDisplay>()
    private var loanInfo: LoanInfo? = null
    private var coupon: CouponLoanInfo? = null
    private var showCoupons = false

    val displayLiveData: LiveData<LoanInfoDisplay> get() = display

    /** showCoupons: the display carries the loan's coupons. */
    fun bindLoanInfo(source: LiveData<LoanInfo?>, showCoupons: Boolean = false) {
        this.showCoupons = showCoupons
        display.addSource(source) { loanInfo = it; update() }
    }

    private val repayDetail = MediatorLiveData<RepayDetail>()

    /** The repeat-loan home's figures of the chosen loan. */
    val repayDetailData: LiveData<RepayDetail> get() = repayDetail

    fun bindLoanInfo(source: LiveData<LoanHandleInfo>) {
        repayDetail.addSource(source) { repayDetail.value = RepayDetail.of(it) }
    }

    /** A coupon's figures replace the loan's, and its instalments the order's (none: the order's own again). */
    fun bindCoupon(source: LiveData<CouponLoanInfo?>) {
        display.addSource(source) { coupon = it; update() }
        stages.addSource(source) { c -> (c?.staging_info ?: orderStages)?.let { stages.value = StageInfo.of(it) } }
    }

    private fun update() {
        val info = loanInfo ?: return
        val loan = info.loan_amount?.toLongOrNull() ?: 0L
        val repayment = info.total_amount_due?.toLongOrNull() ?: 0L
        val interest = info.interest_fee?.toLongOrNull() ?: 0L
        // none bound: the coupon the loan carries (its coupon_list) gives its figures
        val c = coupon ?: info.coupon_list?.firstOrNull()
        display.value = LoanInfoDisplay(
            if (c == null) LoanInfoDisplay.Amount(loan) else LoanInfoDisplay.Amount(c.loan.toLong(), loan),
            if (c == null) LoanInfoDisplay.Amount(repayment) else LoanInfoDisplay.Amount(c.amount.toLong(), repayment),
            LoanInfoDisplay.InterestInfo(if (c == null) LoanInfoDisplay.Amount(interest) else LoanInfoDisplay.Amount(c.interest.toLong(), interest)),
            if (!showCoupons) null else coupon?.let { listOf(it.toCouponActiveInfo()) } ?: info.coupon_list?.map { it.toCouponActiveInfo() }
        )
    }

    private val stages = MediatorLiveData<StageInfo>()
    private var orderStages: List<StagingRepayInfo>? = null

    /** The instalments of the order bound with bindDisplayInfo. */
    val stageData: LiveData<StageInfo> get() = stages

    /** The loan figures of the coupon applied to the order. */
    @JvmName("bindCouponLoanInfo")
    fun bindLoanInfo(source: LiveData<CouponLoanInfo?>) = bindCoupon(source)

    /** The order to confirm: its loan, repayment and interest and its instalments (the coupons it carries are set on the coupon manager). */
    fun bindDisplayInfo(source: LiveData<RepOrderCalculation?>, showCoupons: Boolean) {
        this.showCoupons = showCoupons
        display.addSource(source) { order ->
            loanInfo = order?.let {
                val interest = it.interest?.toLongOrNull() ?: 0L
                val repayment = it.staging_info?.sumOf { stage -> stage.repay_amount }
                    ?: ((it.loan?.toLongOrNull() ?: 0L) + interest + (it.fee?.toLongOrNull() ?: 0L) + (it.vat?.toLongOrNull() ?: 0L))
                LoanInfo().apply {
                    loan_amount = it.loan
                    total_amount_due = repayment.toString()
                    interest_fee = interest.toString()
                }
            }
            update()
        }
        stages.addSource(source) { order ->
            orderStages = order?.staging_info
            stages.value = StageInfo.of(coupon?.staging_info ?: orderStages)
        }
    }
}
