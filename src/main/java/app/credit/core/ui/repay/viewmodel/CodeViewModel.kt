package app.credit.core.ui.repay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.VeriCode
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ConfirmOrderOtpInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The code (SMS) that confirms an order: whether one is needed, sending it and checking it. */
class CodeViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    /** True once a code was checked and accepted. */
    val codeStatusResult = MutableLiveData<Boolean>()

    /** Whether confirming the order needs a code. */
    fun sendCodeResult(): LiveData<BaseResponse<ConfirmOrderOtpInfo>> = RequestBuilder.build(ConfirmOrderOtpInfo::class.java) {
        api.post("api/v1/order/otp_status", emptyMap<String, Any>(), ConfirmOrderOtpInfo::class.java)
    }

    /** Sends a code to the user's number. */
    fun fetchCodeInfo(mobile: String): LiveData<BaseResponse<ResultServerTime>> = RequestBuilder.build(ResultServerTime::class.java) {
        api.post("api/v1/user/send_code", mapOf("mobile" to mobile, "sms_type" to SMS_TYPE_ORDER), ResultServerTime::class.java)
    }

    fun checkCode(mobile: String, code: String, smsType: String): LiveData<BaseResponse<VeriCode>> {
        val result = MutableLiveData<BaseResponse<VeriCode>>()
        request(result, RequestBuilder.build(VeriCode::class.java) {
            api.post("api/v1/user/check_code", mapOf("mobile" to mobile, "code" to code, "sms_type" to smsType), VeriCode::class.java)
        }) {
            if (it.isSuccess) codeStatusResult.value = true
            result.value = it
        }
        return result
    }

    private var otpRequired = false
    private var active = true
    private val errors = MutableLiveData<BaseResponse<*>>()

    /** The order to confirm needs a code (loadOtpStatus) that was not accepted yet. */
    val isOtpRequired: Boolean get() = otpRequired && codeStatusResult.value != true

    /** The answers to sending the code (sendCode). */
    val codeData = MutableLiveData<BaseResponse<ResultServerTime>>()

    /** The refused requests of this model. */
    fun errorData(): LiveData<BaseResponse<*>> = errors

    /** Once its screen is gone (false), answers still arriving are dropped. */
    fun setActive(active: Boolean) {
        this.active = active
    }

    fun loadOtpStatus() {
        request(errors, sendCodeResult()) {
            if (it.isSuccess) otpRequired = it.data?.needVerifyCode() == true else if (active) errors.value = it
        }
    }

    fun sendCode(mobile: String) {
        request(codeData, fetchCodeInfo(mobile)) {
            if (!active) return@request
            if (!it.isSuccess) errors.value = it
            codeData.value = it
        }
    }

    companion object {
        const val SMS_TYPE_ORDER = "119"
    }
}
