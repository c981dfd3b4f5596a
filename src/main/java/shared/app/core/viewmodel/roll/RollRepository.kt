package shared.app.core.viewmodel.roll

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.bean.rspbean.RspRollDetail
import com.zalbetor.credit.bean.rspbean.RspRollInfo
import com.zalbetor.credit.net.ApiClient

/** The rollover (extension) requests of the active order. */
class RollRepository(private val api: ApiClient) {
    fun rollDetail(): BaseResponse<RspRollDetail> =
        api.post("api/v1/roll/detail", emptyMap<String, Any>(), RspRollDetail::class.java)

    /** Applies for the rollover; the answer carries the server's time. */
    fun applyRoll(): BaseResponse<ResultServerTime> =
        api.post("api/v1/roll/apply", emptyMap<String, Any>(), ResultServerTime::class.java)

    /** The rollover offer for a product and the amount paid now (empty: the server's default). */
    fun rollInfo(productId: String, amount: String): BaseResponse<RspRollInfo> =
        api.post("api/v1/roll/info", mapOf("product_id" to productId, "amount" to amount), RspRollInfo::class.java)

    /** Applies for the rollover to a product, paying amount now. */
    fun applyRoll(productId: String, amount: String): BaseResponse<ResultServerTime> =
        api.post("api/v1/roll/apply", mapOf("product_id" to productId, "amount" to amount), ResultServerTime::class.java)
}
