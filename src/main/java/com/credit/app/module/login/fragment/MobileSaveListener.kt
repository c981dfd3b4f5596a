package com.credit.app.module.login.fragment

import com.zalbetor.credit.module.login.fragment.LoginSmsFragment
import com.zalbetor.credit.user.UserSession

/** A corrected number: stored, and a code is sent to it. */
class MobileSaveListener(private val fragment: LoginSmsFragment) : (String) -> Unit {
    override fun invoke(mobile: String) {
        UserSession.saveMobile(mobile)
        fragment.mobileNumber = mobile
        fragment.viewModel.loginInfo.mobile = mobile
        fragment.resendAuthCode()
    }
}
