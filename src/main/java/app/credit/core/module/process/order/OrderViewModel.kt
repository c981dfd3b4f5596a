package app.credit.core.module.process.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Confirms the order once the application's last step is done; orderResult gets the answer. */
class OrderViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    val orderResult = MutableLiveData<BaseResponse<ResultUploadInfo>>()
    val state: LiveData<Boolean> get() = loadingLiveData

    fun confirmOrder() {
        showLoading()
        request(orderResult, RequestBuilder.build(ResultUploadInfo::class.java) {
            api.post("api/v1/order/confirm", emptyMap<String, Any>(), ResultUploadInfo::class.java)
        }) {
            hideLoading()
            orderResult.value = it
        }
    }
}
