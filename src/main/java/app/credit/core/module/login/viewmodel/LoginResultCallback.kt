package app.credit.core.module.login.viewmodel

import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Ends the loading and hands the password login's answer to the page. */
class LoginResultCallback(private val viewModel: LoginPwdViewModel) : (BaseResponse<Login>) -> Unit {
    override fun invoke(response: BaseResponse<Login>) {
        viewModel.hideLoading()
        viewModel.loginResult.value = response
    }
}
