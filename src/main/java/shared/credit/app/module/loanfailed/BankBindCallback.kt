package shared.credit.app.module.loanfailed

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** Ends the loading; an accepted account becomes serverTimeData, a refused one shows its message. */
class BankBindCallback(private val viewModel: LoanFailedViewModel) : Observer<BaseResponse<ResultServerTime>> {
    override fun onChanged(response: BaseResponse<ResultServerTime>?) {
        viewModel.hideLoading()
        if (response?.isSuccess() == true) {
            viewModel.serverTimeData.value = response.data ?: ResultServerTime()
        } else {
            response?.showErrorMsg()
        }
    }
}
