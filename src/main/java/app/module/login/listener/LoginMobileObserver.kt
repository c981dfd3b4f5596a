package app.module.login.listener

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PwdExistInfo
import com.zalbetor.credit.module.login.fragment.LoginFragment
import com.zalbetor.credit.module.login.fragment.LoginPwdFragment

/**
 * The backend's answer for the number: one with a password goes to the password page, any other
 * to the SMS code page.
 */
class LoginMobileObserver(private val fragment: LoginFragment) : Observer<BaseResponse<PwdExistInfo>> {
    override fun onChanged(response: BaseResponse<PwdExistInfo>) {
        val info = response.data
        if (!response.isSuccess() || info == null) {
            response.showErrorMsg()
            return
        }
        val loginInfo = fragment.loginViewModel.loginInfo
        loginInfo.mobile = fragment.currMobile
        loginInfo.status = if (info.mobile_exist) 1 else 0
        if (info.password_exist) {
            fragment.switchFragment(LoginPwdFragment())
        } else {
            fragment.switchFragment(fragment.smsFragment)
        }
    }
}
