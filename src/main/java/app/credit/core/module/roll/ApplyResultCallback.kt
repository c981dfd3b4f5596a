package app.credit.core.module.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** Puts the granted rollover into the view model, or shows why it was refused. */
class ApplyResultCallback(private val viewModel: RollApplyViewModel) : (BaseResponse<ResultServerTime>) -> Unit {
    override fun invoke(response: BaseResponse<ResultServerTime>) {
        viewModel.hideLoading()
        if (response.isSuccessData) viewModel.applyResult.value = response.data else response.showErrorMsg()
    }
}
