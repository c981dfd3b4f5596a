package app.shared.core.module.login.callback

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.VeriCode
import com.zalbetor.credit.module.login.fragment.ForgetPwdFragment
import com.zalbetor.credit.module.login.fragment.ForgetPwdResetFragment

/** A right code leads to the new password page; a wrong one shows the backend's message. */
class CodeVerifyObserver(private val fragment: ForgetPwdFragment) : Observer<BaseResponse<VeriCode>> {
    override fun onChanged(response: BaseResponse<VeriCode>) {
        if (response.isSuccess()) {
            fragment.switchFragment(ForgetPwdResetFragment())
        } else {
            response.showErrorMsg()
        }
    }
}
