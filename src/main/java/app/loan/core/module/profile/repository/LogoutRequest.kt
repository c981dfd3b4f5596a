/*
 * When invoked, calls the profile repository's logout and returns the backend's answer as it is.
 */
package app.loan.core.module.profile.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime

/** Asks the backend to end the session. */
class LogoutRequest(private val repository: ProfileRepository) : () -> BaseResponse<ResultServerTime> {
    override fun invoke(): BaseResponse<ResultServerTime> = repository.logout()
}
