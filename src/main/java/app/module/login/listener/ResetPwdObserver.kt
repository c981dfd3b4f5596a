package app.module.login.listener

import androidx.lifecycle.Observer
import app.shared.core.module.login.listener.LoginDone
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.module.login.fragment.ForgetPwdResetFragment

/** The reset's answer logs the user in with the new password, or shows the backend's message. */
class ResetPwdObserver(private val fragment: ForgetPwdResetFragment) : Observer<BaseResponse<Login>> {
    override fun onChanged(response: BaseResponse<Login>) {
        if (response.isSuccess()) {
            LoginDone.finish(fragment, response.data)
        } else {
            response.showErrorMsg()
        }
    }
}
