/*
 * Turns each repayment channel into a pick-list entry of its name and id, and these entries become
 * the voucher screen's choices.
 */
package app.loan.core.module.home.voucher

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.PayChannelBean
import com.zalbetor.credit.bean.rspbean.PopData
import com.zalbetor.credit.module.home.voucher.RepaymentVoucherActivity

/** The channels become the choices of the channel field. */
class PayChannelObserver(private val activity: RepaymentVoucherActivity) : Observer<PayChannelBean> {
    override fun onChanged(bean: PayChannelBean?) {
        // A null bean or a null channel list leaves the choices empty.
        activity.popData = bean?.channel?.map { PopData(it.channel_name, it.channel_id) } ?: emptyList()
    }
}
