package shared.credit.app.module.loanfailed

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.LoanFailedInfo

/** Ends the loading; a successful answer becomes loanFailedInfoData, a failed one shows its message. */
class LoanFailedCallback(private val viewModel: LoanFailedViewModel) : Observer<BaseResponse<LoanFailedInfo>> {
    override fun onChanged(response: BaseResponse<LoanFailedInfo>?) {
        viewModel.hideLoading()
        val data = response?.data
        if (response?.isSuccess() == true && data != null) {
            viewModel.loanFailedInfoData.value = data
        } else {
            response?.showErrorMsg()
        }
    }
}
