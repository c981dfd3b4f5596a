package lib.loan.core.feature.splash

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.net.ApiClient

/** The start flow's API call: is the stored token still a valid session (data true/false). */
class SplashRepository(private val api: ApiClient) {
    fun checkLogin(): BaseResponse<Boolean> = api.post("api/v1/user/check_login", emptyMap<String, Any>(), Boolean::class.javaObjectType)
}
