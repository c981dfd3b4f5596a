package shared.app.core.viewmodel.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.RspRollDetail
import com.zalbetor.credit.net.ApiClient

/** The rollover (extension) requests of the active order. */
class RollRepository(private val api: ApiClient) {
    fun rollDetail(): BaseResponse<RspRollDetail> =
        api.post("api/v1/roll/detail", emptyMap<String, Any>(), RspRollDetail::class.java)

    /** Applies for the rollover; the answer carries the server's time. */
    fun applyRoll(): BaseResponse<ResultServerTime> =
        api.post("api/v1/roll/apply", emptyMap<String, Any>(), ResultServerTime::class.java)
}
