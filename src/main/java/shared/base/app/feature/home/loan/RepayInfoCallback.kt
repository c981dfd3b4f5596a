package shared.base.app.feature.home.loan

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspRepayInfo

/** Keeps a usable trial under its key and shows it; a failed one is shown as null. */
class RepayInfoCallback(private val viewModel: LoanViewModel, private val key: String) : (BaseResponse<RspRepayInfo>) -> Unit {
    override fun invoke(response: BaseResponse<RspRepayInfo>) {
        viewModel.hideLoading()
        val info = response.data
        if (response.isSuccess && info != null && info.isSuccess) {
            viewModel.repayCache[key] = info
            viewModel.repayInfoData.value = info
        } else {
            viewModel.repayInfoData.value = null
        }
    }
}
