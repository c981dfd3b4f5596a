package loan.credit.app.module.additional.viewmodel

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.MatiPhoneVerifyResult

/** The answer to a code: its result reaches verifyResult, a failed request's message errorMessage. */
class MatiPhoneVerifyCallback(private val model: MatiPhoneViewModel) : (BaseResponse<MatiPhoneVerifyResult>) -> Unit {
    override fun invoke(response: BaseResponse<MatiPhoneVerifyResult>) {
        model.hideLoading()
        val data = response.data
        if (response.isSuccess && data != null) model.verifyResult.value = data else model.errorMessage.value = response.msg
    }
}
