package com.credit.app.module.login.fragment

import androidx.lifecycle.Observer
import app.shared.core.module.login.listener.LoginDone
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.module.login.fragment.LoginSmsFragment
import com.zalbetor.credit.module.login.fragment.PwdSettingFragment
import com.zalbetor.credit.user.UserSession

/**
 * The code login's answer. A user without a password is logged in and sent to set one; any other
 * is logged in and sent home. A refused code shows the backend's message.
 */
class UiStateObserver(private val fragment: LoginSmsFragment) : Observer<BaseResponse<Login>> {
    override fun onChanged(response: BaseResponse<Login>) {
        val login = response.data
        if (!response.isSuccess() || login == null) {
            response.showErrorMsg()
            return
        }
        if (login.is_exist_pwd()) {
            LoginDone.finish(fragment, login)
        } else {
            UserSession.saveLogin(login)
            fragment.switchFragment(PwdSettingFragment())
        }
    }
}
