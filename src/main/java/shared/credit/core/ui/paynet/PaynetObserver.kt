package shared.credit.core.ui.paynet

import androidx.lifecycle.Observer
import com.zalbetor.credit.module.repayment.PaynetRepaymentActivity

/** Keeps the e-mail of the repayment state on the Paynet screen, for its payment link. */
class PaynetObserver(private val activity: PaynetRepaymentActivity) : Observer<Pair<Int, String>> {
    override fun onChanged(result: Pair<Int, String>?) {
        activity.email = result?.second ?: ""
    }
}
