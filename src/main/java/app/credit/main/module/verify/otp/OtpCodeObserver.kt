package app.credit.main.module.verify.otp

import android.app.Activity
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** The code was sent: the dialog that takes it opens; a refusal only closes the waiting dialog. */
class OtpCodeObserver(private val activity: Activity, private val helper: ConfirmOrderHelper) :
    Observer<BaseResponse<ResultServerTime>?> {
    override fun onChanged(response: BaseResponse<ResultServerTime>?) {
        helper.loadingDialog?.dismiss()
        if (response != null && response.isSuccess && !activity.isFinishing) {
            helper.showCodeDialog(activity)
        }
    }
}
