/*
 * Sends the NIP with its transaction index, shows loading until the first answer arrives, then
 * publishes that answer in uploadResult. submitResult and submitNip are only other names for the
 * same LiveData and call.
 */
package app.core.common.module.process.nipverify

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultNipInfo
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Sends the NIP (the code the bank texted) for checking; the answer names the next step. */
class NipViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    /**
     * Exposed as a plain field, so Java callers read it without a getter.
     */
    @JvmField
    val uploadResult = MutableLiveData<BaseResponse<ResultNipInfo>>()

    fun uploadNip(transIndex: Int, code: String) {
        showLoading()
        val answer = RequestBuilder.build(ResultNipInfo::class.java) {
            api.post("api/v1/user/nip", mapOf("trans_index" to transIndex, "nip" to code), ResultNipInfo::class.java)
        }
        answer.observeForever(object : androidx.lifecycle.Observer<BaseResponse<ResultNipInfo>> {
            override fun onChanged(response: BaseResponse<ResultNipInfo>?) {
                // Detached on the first answer, so each call publishes one value and leaves no
                // observer attached.
                answer.removeObserver(this)
                hideLoading()
                // Set even for a null or failed answer; observers decide what it means.
                uploadResult.value = response
            }
        })
    }

    val submitResult: MutableLiveData<BaseResponse<ResultNipInfo>> get() = uploadResult

    fun submitNip(transIndex: Int, code: String) = uploadNip(transIndex, code)
}
