package app.shared.core.module.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import lib.core.app.base.ActivityViewModelHost

/** Ends the loading; a sent code is put into sent, a refused request shows the backend's message. */
open class SmsSendObserver(
    private val viewModel: ActivityViewModelHost,
    private val sent: MutableLiveData<ResultServerTime>
) : (BaseResponse<ResultServerTime>) -> Unit {
    override fun invoke(response: BaseResponse<ResultServerTime>) {
        viewModel.hideLoading()
        if (response.isSuccess()) {
            sent.value = response.data ?: ResultServerTime()
        } else {
            response.showErrorMsg()
        }
    }
}
