/*
 * Deferred request for a password change: it captures the old and new passwords with the
 * repository, and each invocation calls repository.updatePassword with both.
 */
package app.shared.core.module.login.data

import app.credit.core.module.login.repository.LoginRepository
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.bean.rspbean.BaseResponse

/** Changes the logged-in user's password, given the old one. */
class PwdUpdateRequestFactory(private val oldPassword: String, private val password: String, private val repository: LoginRepository) :
    () -> BaseResponse<Login> {
    override fun invoke(): BaseResponse<Login> = repository.updatePassword(oldPassword, password)
}
