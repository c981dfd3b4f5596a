package app.module.login.viewmodel

import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Ends the loading and hands the reset's answer to the page. */
class ResetPwdCallback(private val viewModel: PwdUpdateViewModel) : (BaseResponse<Login>) -> Unit {
    override fun invoke(response: BaseResponse<Login>) {
        viewModel.hideLoading()
        viewModel.resetResult.value = response
    }
}
