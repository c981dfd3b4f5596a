package app.credit.core.module.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspRollInfo

/** Puts the offer into the view model, or shows why it failed. */
class RollInfoCallback(private val viewModel: RollApplyViewModel) : (BaseResponse<RspRollInfo>) -> Unit {
    override fun invoke(response: BaseResponse<RspRollInfo>) {
        viewModel.hideLoading()
        if (response.isSuccessData) viewModel.rollInfo.value = response.data else response.showErrorMsg()
    }
}
