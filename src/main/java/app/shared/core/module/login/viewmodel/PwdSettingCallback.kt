package app.shared.core.module.login.viewmodel

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** Ends the loading and hands the answer to the page. */
class PwdSettingCallback(private val viewModel: PwdSettingViewModel) : (BaseResponse<ResultServerTime>) -> Unit {
    override fun invoke(response: BaseResponse<ResultServerTime>) {
        viewModel.hideLoading()
        viewModel.setPwdResult.value = response
    }
}
