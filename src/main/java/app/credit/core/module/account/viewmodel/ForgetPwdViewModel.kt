/*
 * Checks an SMS code for a mobile number through the repository. RequestBuilder wraps the answer
 * in live data as a VeriCode response. checkAuthCode makes the same call under a second name.
 */
package app.credit.core.module.account.viewmodel

import androidx.lifecycle.LiveData
import app.credit.core.module.login.repository.LoginRepository
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.VeriCode
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** Codes for a password reset and their check. */
class ForgetPwdViewModel(val repository: LoginRepository) : ActivityViewModelHost() {
    fun verifyCode(mobile: String, code: String, smsType: String): LiveData<BaseResponse<VeriCode>> =
        RequestBuilder.build(VeriCode::class.java) { repository.verifyCode(mobile, code, smsType) }

    fun checkAuthCode(mobile: String, code: String, smsType: String) = verifyCode(mobile, code, smsType)
}
