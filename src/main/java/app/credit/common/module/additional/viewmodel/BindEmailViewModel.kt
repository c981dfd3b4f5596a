package app.credit.common.module.additional.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.BindEmailInfo
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The e-mail binding: type 1 asks for the bound address and its state, type 2 binds email. */
class BindEmailViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    val result = MutableLiveData<BaseResponse<BindEmailInfo>>()
    /** The type of the request whose answer result holds. */
    var requestType = 0
        private set

    fun submit(type: Int, email: String) {
        showLoading()
        request(result, RequestBuilder.build(BindEmailInfo::class.java) {
            api.post("api/v1/enhance/email", mapOf("type" to type, "email" to email), BindEmailInfo::class.java)
        }) { value ->
            hideLoading()
            requestType = type
            result.value = value
        }
    }
}
