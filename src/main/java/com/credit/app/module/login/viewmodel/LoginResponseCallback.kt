package com.credit.app.module.login.viewmodel

import app.core.common.module.account.auth.LoginViewModel
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Ends the loading and hands the code login's answer to the page. */
class LoginResponseCallback(private val viewModel: LoginViewModel) : (BaseResponse<Login>) -> Unit {
    override fun invoke(response: BaseResponse<Login>) {
        viewModel.hideLoading()
        viewModel.loginResult.value = response
    }
}
