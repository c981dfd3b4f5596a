package app.module.login.repository

import app.credit.core.module.login.repository.LoginRepository
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Sets a new password for the number whose code was just checked. */
class ResetPwdRequest(private val mobile: String, private val password: String, private val repository: LoginRepository) :
    () -> BaseResponse<Login> {
    override fun invoke(): BaseResponse<Login> = repository.resetPassword(mobile, password)
}
