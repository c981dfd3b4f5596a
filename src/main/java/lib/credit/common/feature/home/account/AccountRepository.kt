package lib.credit.common.feature.home.account

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.ApiRequest

/** The account API. */
class AccountRepository(private val api: ApiClient) {
    /** The user's account state, read as the given type. */
    fun <T> accountInfo(type: Class<T>): BaseResponse<T> = api.post("api/v1/user/account", emptyMap<String, Any>(), type)
}

class AccountRequest<T>(private val repository: AccountRepository) : ApiRequest<T> {
    override fun call(type: Class<T>): BaseResponse<T> = repository.accountInfo(type)
}
