package lib.app.core.module.home.advance

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspLoanOnline

/** A successful answer becomes the view model's loanOnline; a failed one shows its message. */
class LoanOnlineCallback(private val viewModel: LoanOnlineViewModel) : Observer<BaseResponse<RspLoanOnline>> {
    override fun onChanged(response: BaseResponse<RspLoanOnline>?) {
        val data = response?.data
        if (response?.isSuccess() == true && data != null) {
            viewModel.loanOnline.value = data
        } else {
            response?.showErrorMsg()
        }
    }
}
