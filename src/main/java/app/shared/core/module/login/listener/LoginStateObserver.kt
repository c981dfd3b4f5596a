package app.shared.core.module.login.listener

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.module.login.fragment.LoginSmsFragment
import com.zalbetor.credit.module.login.fragment.PwdSettingFragment

/**
 * On the SMS page, the code request's answer: the loading ends and the countdown starts, or the
 * backend's message shows. On the password setting page, the answer to setting it: the user goes
 * home, or the backend's message shows.
 */
class LoginStateObserver private constructor(
    private val smsPage: LoginSmsFragment?,
    private val pwdPage: PwdSettingFragment?
) : Observer<BaseResponse<*>> {
    constructor(fragment: LoginSmsFragment) : this(fragment, null)

    constructor(fragment: PwdSettingFragment) : this(null, fragment)

    override fun onChanged(response: BaseResponse<*>) {
        smsPage?.loadingDialog?.dismiss()
        if (!response.isSuccess()) {
            response.showErrorMsg()
            return
        }
        smsPage?.startCountingDown(60)
        pwdPage?.let { LoginDone.finish(it, null) }
    }
}
