/*
 * Wraps each login endpoint as a blocking ApiClient.post call with a path, a parameter map and the
 * answer's class; every method returns the BaseResponse as it comes, so callers check success and
 * show errors themselves.
 */
package app.credit.core.module.login.repository

import app.core.common.module.account.auth.LoginInfo
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.reqbean.AuthCodeRequest
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.PwdExistInfo
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.VeriCode
import com.zalbetor.credit.net.ApiClient

/**
 * The login API. One instance is shared by the login pages, so loginInfo (the number being
 * logged in) is seen by all of them.
 */
class LoginRepository(private val api: ApiClient) {
    val loginInfo = LoginInfo()

    fun checkMobile(mobile: String): BaseResponse<PwdExistInfo> =
        api.post("api/v1/user/check_mobile", mapOf("mobile" to mobile), PwdExistInfo::class.java)

    /**
     * Generic in the answer type, so each caller decides which class the send_code answer is
     * parsed into; only mobile and sms_type are read from the request.
     */
    fun <T> sendCode(request: AuthCodeRequest, type: Class<T>): BaseResponse<T> =
        api.post("api/v1/user/send_code", mapOf("mobile" to request.mobile, "sms_type" to request.sms_type), type)

    /**
     * Takes the same parameters as sendCode, but posts them to the voice endpoint.
     */
    fun <T> sendVoiceCode(request: AuthCodeRequest, type: Class<T>): BaseResponse<T> =
        api.post("api/v1/user/send_voice_code", mapOf("mobile" to request.mobile, "sms_type" to request.sms_type), type)

    /**
     * inviteCode, channel and dpType are sent as invite_code, channel and dp_type; LoginRequest
     * fills them from its invite array.
     */
    fun loginByCode(mobile: String, code: String, mode: Int, inviteCode: String, channel: String, dpType: String): BaseResponse<Login> =
        api.post("api/v1/user/login", mapOf("mobile" to mobile, "code" to code, "mode" to mode, "invite_code" to inviteCode,
            "channel" to channel, "dp_type" to dpType), Login::class.java)

    fun loginByPassword(mobile: String, password: String, mode: Int): BaseResponse<Login> =
        api.post("api/v1/user/login_pwd", mapOf("mobile" to mobile, "password" to password, "mode" to mode), Login::class.java)

    fun verifyCode(mobile: String, code: String, smsType: String): BaseResponse<VeriCode> =
        api.post("api/v1/user/check_code", mapOf("mobile" to mobile, "code" to code, "sms_type" to smsType), VeriCode::class.java)

    fun resetPassword(mobile: String, password: String): BaseResponse<Login> =
        api.post("api/v1/user/reset_pwd", mapOf("mobile" to mobile, "password" to password), Login::class.java)

    /**
     * Unlike resetPassword, no mobile is sent here, only the new password, and the answer is a
     * ResultServerTime rather than a Login.
     */
    fun setPassword(password: String): BaseResponse<ResultServerTime> =
        api.post("api/v1/user/set_pwd", mapOf("password" to password), ResultServerTime::class.java)

    /**
     * The old password is sent as old_password next to the new one, and the answer is parsed as a
     * Login, as for resetPassword.
     */
    fun updatePassword(oldPassword: String, password: String): BaseResponse<Login> =
        api.post("api/v1/user/update_pwd", mapOf("old_password" to oldPassword, "password" to password), Login::class.java)
}
