package f.j.a.c0.m.y

import com.zalbetor.credit.bean.rspbean.AccountInfo
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient

/** The home's backend calls: the user's account state and the server time. */
class HomeRepository(private val api: ApiClient) {
    fun accountInfo(): BaseResponse<AccountInfo> =
        api.post("api/v1/user/account_info", emptyMap<String, Any>(), AccountInfo::class.java)

    fun serverTime(): BaseResponse<ResultServerTime> =
        api.post("api/v1/common/server_time", emptyMap<String, Any>(), ResultServerTime::class.java)
}
