/*
 * Runs the RFC upload through RequestBuilder and turns its single answer into the rfcInfo value
 * the screen observes. The loading indicator is shown between the call and that answer.
 */
package common.app.core.page.rfc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultRfcInfo
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Sends the RFC; rfcInfo gets the answer's next step, or null when it failed (its message shown). */
class RfcViewModel(val repository: RfcRepository) : ActivityViewModelHost() {
    val rfcInfo = MutableLiveData<ResultRfcInfo?>()

    fun submit(type: Int, rfc: String) {
        showLoading()
        val request = RequestBuilder.build(ResultRfcInfo::class.java) { repository.submit(type, rfc) }
        // Observed forever, since a view model has no lifecycle owner to observe with.
        request.observeForever(object : Observer<BaseResponse<ResultRfcInfo>> {
            override fun onChanged(value: BaseResponse<ResultRfcInfo>) {
                // Removed on the first answer, so the observer does not stay registered
                // afterwards.
                request.removeObserver(this)
                hideLoading()
                if (!value.isSuccess) value.showErrorMsg()
                rfcInfo.value = if (value.isSuccess) value.data else null
            }
        })
    }

    /**
     * submitResult and submitRfc lead to the same live value and request as rfcInfo and submit.
     */
    val submitResult: MutableLiveData<ResultRfcInfo?> get() = rfcInfo

    fun submitRfc(type: Int, rfc: String) = submit(type, rfc)
}
