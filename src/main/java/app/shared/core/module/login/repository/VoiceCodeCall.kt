/*
 * Same no-argument wrapper as SmsCodeCall, except that invoking it passes the stored body to
 * repository.sendVoiceCode, so the caller picks the code's channel by the class it builds.
 */
package app.shared.core.module.login.repository

import app.credit.core.module.login.repository.LoginRepository
import com.zalbetor.credit.bean.reqbean.AuthCodeRequest
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** Sends a code by voice call. */
class VoiceCodeCall(private val body: AuthCodeRequest, private val repository: LoginRepository) : () -> BaseResponse<ResultServerTime> {
    override fun invoke(): BaseResponse<ResultServerTime> = repository.sendVoiceCode(body, ResultServerTime::class.java)
}
