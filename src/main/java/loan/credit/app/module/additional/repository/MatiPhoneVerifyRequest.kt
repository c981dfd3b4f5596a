/*
 * Posts the held code as the only field, "code", and returns the answer parsed as
 * MatiPhoneVerifyResult; each invoke sends a new request.
 */
package loan.credit.app.module.additional.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.MatiPhoneVerifyResult
import com.zalbetor.credit.net.ApiClient

/** Sends the code the user typed. */
class MatiPhoneVerifyRequest(private val code: String, private val api: ApiClient) : () -> BaseResponse<MatiPhoneVerifyResult> {
    override fun invoke(): BaseResponse<MatiPhoneVerifyResult> =
            api.post("api/v1/enhance/mati_phone_verify", mapOf("code" to code), MatiPhoneVerifyResult::class.java)
}
