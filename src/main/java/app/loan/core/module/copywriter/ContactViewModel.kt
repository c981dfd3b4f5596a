package app.loan.core.module.copywriter

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.RspCopyWriter
import lib.core.app.base.ActivityViewModelHost
import lib.credit.common.feature.config.ContactApi

/** View model over the config API (config, splash picture, diversion, score, screen texts). */
class ContactViewModel(@JvmField val repository: ContactApi) : ActivityViewModelHost() {
    /** A screen's text from the config (CopyWriterRequest). */
    @JvmField
    val copyWriterLiveData = MutableLiveData<RspCopyWriter>()

    val api: ContactApi get() = repository

    /** The third contact screen: type 1 reads the contact given, type 2 gives one (phone, name, relationship key). */
    val resultLiveData = androidx.lifecycle.MutableLiveData<com.zalbetor.credit.bean.rspbean.BaseResponse<com.zalbetor.credit.bean.rspbean.ThirdContactInfo>>()

    fun submit(type: Int, phone: String, name: String, relationship: String) {
        showLoading()
        request(resultLiveData, com.zalbetor.credit.net.RequestBuilder.build(com.zalbetor.credit.bean.rspbean.ThirdContactInfo::class.java) {
            com.zalbetor.credit.net.ApiClient().post("api/v1/enhance/contact", mapOf("type" to type, "contact3" to phone,
                    "contact3_name" to name, "relationship3" to relationship), com.zalbetor.credit.bean.rspbean.ThirdContactInfo::class.java)
        }) {
            hideLoading()
            resultLiveData.value = it
        }
    }
}
