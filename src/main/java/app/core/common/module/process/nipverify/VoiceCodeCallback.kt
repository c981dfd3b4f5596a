package app.core.common.module.process.nipverify

import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.login.fragment.LoginSmsFragment
import com.zalbetor.credit.module.process.nipverify.NipVerifyActivity
import com.zalbetor.credit.util.ViewUtils

/**
 * The voice code request's answer: the call is on its way and the countdown (the login page's, or
 * the NIP screen's resend link) starts, or the backend's message.
 */
class VoiceCodeCallback private constructor(private val fragment: LoginSmsFragment?, private val activity: NipVerifyActivity?) :
    Observer<BaseResponse<ResultServerTime>> {
    constructor(fragment: LoginSmsFragment) : this(fragment, null)
    constructor(activity: NipVerifyActivity) : this(null, activity)

    override fun onChanged(response: BaseResponse<ResultServerTime>) {
        if (response.isSuccess()) {
            ViewUtils.showToast(R.string.login_voice_sent)
            fragment?.startCountingDown(60)
            activity?.startResendTimer(activity.findViewById(R.id.ae8))
        } else {
            response.showErrorMsg()
        }
    }
}
