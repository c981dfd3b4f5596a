package lib.credit.app.data.home.first

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.reqbean.ReqCreateOrder
import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.module.home.first.FirstLoanViewModel
import com.zalbetor.credit.user.UserSession

/**
 * The answer to creating order: ends the loading, keeps the account's new state when the order
 * was created, and hands the answer to the screen (accountInfoData).
 */
class CreateOrderCallback(private val viewModel: FirstLoanViewModel, val order: ReqCreateOrder) :
    (BaseResponse<AccountInfo>) -> Unit {
    override fun invoke(response: BaseResponse<AccountInfo>) {
        viewModel.hideLoading()
        val account = response.data
        if (response.isSuccess && account != null) {
            UserSession.setUserInfo(account)
        }
        (viewModel.accountInfoData as MutableLiveData<BaseResponse<AccountInfo>>).value = response
    }
}
