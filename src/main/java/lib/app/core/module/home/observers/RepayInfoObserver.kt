package lib.app.core.module.home.observers

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.RespRepayInfo
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment

/**
 * Fills the repay page from the answer: the breakdown, the channels (the online one when the
 * order uses it), the voucher entry, the calendar reminder, and the coupons that can be used.
 */
class RepayInfoObserver(private val fragment: OrderRepayFragment) : Observer<RespRepayInfo?> {
    override fun onChanged(response: RespRepayInfo?) {
        val info = response?.info ?: return
        if (fragment.view == null) return
        fragment.initView(info)
        fragment.showRepayment(response.repay_online)
        fragment.showVoucher(response.repay_voucher_phase)
        fragment.remindRepayCalendar(info, true)
        fragment.infoViewModel.loadRepayCoupons()
    }
}
