package app.credit.common.module.additional.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.BindPhoneInfo
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The extra phone binding: type 1 asks for the bound number and its state, type 2 binds phone. */
class BindPhoneViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    val result = MutableLiveData<BaseResponse<BindPhoneInfo>>()
    /** The type of the request whose answer result holds. */
    var requestType = 0
        private set

    fun submit(type: Int, phone: String) {
        showLoading()
        request(result, RequestBuilder.build(BindPhoneInfo::class.java) {
            api.post("api/v1/enhance/phone", mapOf("type" to type, "telephone" to phone), BindPhoneInfo::class.java)
        }) { value ->
            hideLoading()
            requestType = type
            result.value = value
        }
    }
}
