/*
 * Deferred request for the first-password call: it captures the password and the repository, and
 * invoking it runs repository.setPassword with that password.
 */
package app.shared.core.module.login.data

import app.credit.core.module.login.repository.LoginRepository
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** Sets the logged-in user's first password. */
class PwdSettingRequestFactory(private val password: String, private val repository: LoginRepository) :
    () -> BaseResponse<ResultServerTime> {
    override fun invoke(): BaseResponse<ResultServerTime> = repository.setPassword(password)
}
