package app.loan.core.module.profile.repository

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient

/** The profile API. */
class ProfileRepository(private val api: ApiClient) {
    /** Ends the session on the backend. */
    fun logout(): BaseResponse<ResultServerTime> =
        api.post("api/v1/user/logout", emptyMap<String, Any>(), ResultServerTime::class.java)
}
