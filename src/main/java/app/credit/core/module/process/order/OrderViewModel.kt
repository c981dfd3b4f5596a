package app.credit.core.module.process.order

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo
import com.zalbetor.credit.net.ApiClient
import lib.core.app.base.ActivityViewModelHost

/** Confirms the order once the forms are done (step 1110); the answer names where the app goes on. */
class OrderViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    @JvmField
    val orderLiveData: MutableLiveData<BaseResponse<ResultUploadInfo>>? = MutableLiveData()

    fun confirmOrder() {
        showLoading()
        Thread {
            val answer = try {
                api.post("api/v1/order/confirm", emptyMap<String, Any>(), ResultUploadInfo::class.java)
            } catch (e: Exception) {
                BaseResponse<ResultUploadInfo>(BaseResponse.ERROR_CODE, e.message, null)
            }
            hideLoading()
            orderLiveData?.postValue(answer)
        }.start()
    }
}
