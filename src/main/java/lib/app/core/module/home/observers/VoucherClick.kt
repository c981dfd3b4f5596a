/*
 * Click listener for the voucher line of the repay page. The voucher phase fixed at construction
 * picks which screen opens. Any other phase, including null, makes the click do nothing.
 */
package lib.app.core.module.home.observers

import android.content.Intent
import android.view.View
import com.zalbetor.credit.bean.rspbean.RespRepayInfo
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment
import com.zalbetor.credit.module.home.voucher.RepaymentVoucherActivity
import com.zalbetor.credit.module.home.voucher.VoucherUploadSuccessActivity

/** The voucher line opens the upload screen (phase 2) or the screen saying it was sent (phase 3). */
class VoucherClick(private val status: Int?, private val fragment: OrderRepayFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A fragment no longer attached has no context to start a screen from, so the click is
        // ignored.
        val context = fragment.context ?: return
        val screen = when (status) {
            RespRepayInfo.Voucher_UploadPage -> RepaymentVoucherActivity::class.java
            RespRepayInfo.Voucher_SubmitSuccPage -> VoucherUploadSuccessActivity::class.java
            else -> return
        }
        context.startActivity(Intent(context, screen))
    }
}
