/*
 * Once the upload's answer arrives, leaves the voucher screen for the success screen.
 */
package app.loan.core.module.home.voucher

import android.content.Intent
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.home.voucher.RepaymentVoucherActivity
import com.zalbetor.credit.module.home.voucher.VoucherUploadSuccessActivity

/** The voucher has been received: the success screen follows this one. */
class UploadResultObserver(private val activity: RepaymentVoucherActivity) : Observer<ResultServerTime> {
    override fun onChanged(result: ResultServerTime?) {
        // A null value opens nothing.
        result ?: return
        activity.startActivity(Intent(activity, VoucherUploadSuccessActivity::class.java))
        // Finishing after the start takes the voucher screen off the back stack, so back does not
        // return to it.
        activity.finish()
    }
}
