package app.core.common.module.process.nipverify

import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.login.fragment.LoginSmsFragment
import com.zalbetor.credit.util.ViewUtils

/** The voice code request's answer: the call is on its way and the countdown starts, or the backend's message. */
class VoiceCodeCallback(private val fragment: LoginSmsFragment) : Observer<BaseResponse<ResultServerTime>> {
    override fun onChanged(response: BaseResponse<ResultServerTime>) {
        if (response.isSuccess()) {
            ViewUtils.showToast(R.string.login_voice_sent)
            fragment.startCountingDown(60)
        } else {
            response.showErrorMsg()
        }
    }
}
