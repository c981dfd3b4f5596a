package loan.credit.app.module.additional.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.MatiPhoneCodeStatus
import com.zalbetor.credit.bean.rspbean.MatiPhoneVerifyResult
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/**
 * The phone check by code: step 1 starts it (a code is texted to the user's number), step 2 sends
 * a new code; phoneState gets the check's state, errorMessage a failed request's message and
 * verifyResult the answer to a code.
 */
class MatiPhoneViewModel(val repository: ApiClient) : ActivityViewModelHost() {
    val phoneState = MutableLiveData<MatiPhoneCodeStatus>()
    val errorMessage = MutableLiveData<String>()
    val verifyResult = MutableLiveData<MatiPhoneVerifyResult>()

    fun requestStep(step: Int) {
        showLoading()
        request(phoneState, RequestBuilder.build(MatiPhoneCodeStatus::class.java) {
            repository.post("api/v1/enhance/mati_phone", mapOf("step" to step), MatiPhoneCodeStatus::class.java)
        }) { response ->
            hideLoading()
            val data = response.data
            if (response.isSuccess && data != null) phoneState.value = data else errorMessage.value = response.msg
        }
    }
}
