package shared.credit.core.ui.paynet

import android.content.Intent
import android.view.View
import com.zalbetor.credit.module.repayment.PaynetHelpActivity
import com.zalbetor.credit.module.repayment.PaynetRepaymentActivity

/** Opens the Paynet help: where and how to pay with the code. */
class PaynetMapClickListener(private val activity: PaynetRepaymentActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, PaynetHelpActivity::class.java))
    }
}
