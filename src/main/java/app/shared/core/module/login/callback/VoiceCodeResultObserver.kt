package app.shared.core.module.login.callback

import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.login.fragment.ForgetPwdFragment
import com.zalbetor.credit.util.ViewUtils

/** A code is on its way by voice call: said so, then as for an SMS code. */
class VoiceCodeResultObserver(fragment: ForgetPwdFragment) : SmsCodeResultObserver(fragment) {
    override fun onChanged(sent: ResultServerTime) {
        ViewUtils.showToast(R.string.login_voice_sent)
        super.onChanged(sent)
    }
}
