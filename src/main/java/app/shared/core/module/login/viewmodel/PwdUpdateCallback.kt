package app.shared.core.module.login.viewmodel

import app.module.login.viewmodel.PwdUpdateViewModel
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Ends the loading and hands the change's answer to the page. */
class PwdUpdateCallback(private val viewModel: PwdUpdateViewModel) : (BaseResponse<Login>) -> Unit {
    override fun invoke(response: BaseResponse<Login>) {
        viewModel.hideLoading()
        viewModel.updatePwdResult.value = response
    }
}
