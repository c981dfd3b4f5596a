package lib.credit.common.feature.home.account

import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.ApiRequest

/** The account API. */
class AccountRepository(private val api: ApiClient) {
    /** The user's account state, read as the given type. */
    fun <T> accountInfo(type: Class<T>): BaseResponse<T> = api.post("api/v1/user/account", emptyMap<String, Any>(), type)

    /** The user's account state that decides the home shown. */
    fun accountInfo(): BaseResponse<AccountInfo> =
        api.post("api/v1/user/account_info", emptyMap<String, Any>(), AccountInfo::class.java)

    fun serverTime(): BaseResponse<ResultServerTime> =
        api.post("api/v1/common/server_time", emptyMap<String, Any>(), ResultServerTime::class.java)
}

class AccountRequest<T>(private val repository: AccountRepository) : ApiRequest<T> {
    override fun call(type: Class<T>): BaseResponse<T> = repository.accountInfo(type)
}
