package core.credit.app.module.process.otp

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ConfirmOrderOtpInfo
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Whether confirming the order needs an SMS code first, and the resend countdown of the code dialog. */
class ConfirmOrderOtpCodeViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    val otpInfoLiveData = MutableLiveData<BaseResponse<ConfirmOrderOtpInfo>>()

    /** True while the resend countdown runs. */
    val countDownLiveData = MutableLiveData(false)

    var needOtp = false
        private set

    fun loadOtpInfo() {
        request(otpInfoLiveData, RequestBuilder.build(ConfirmOrderOtpInfo::class.java) {
            api.post("api/v1/order/confirm_otp", emptyMap<String, Any>(), ConfirmOrderOtpInfo::class.java)
        }) { response ->
            needOtp = response.getData()?.needVerifyCode() ?: false
            otpInfoLiveData.value = response
        }
    }

    fun setCountDown(running: Boolean) {
        countDownLiveData.value = running
    }
}
