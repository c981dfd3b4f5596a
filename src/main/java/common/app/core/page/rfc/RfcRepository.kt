package common.app.core.page.rfc

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultRfcInfo
import com.zalbetor.credit.net.ApiClient

/** The RFC upload call to the loan API. */
class RfcRepository(val api: ApiClient) {
    /** type: RfcActivity.SKIP (no RFC) or DONOTSKIP (the rfc given). */
    fun submit(type: Int, rfc: String): BaseResponse<ResultRfcInfo> =
        api.post("api/v1/enhance/rfc", mapOf("type" to type, "rfc" to rfc), ResultRfcInfo::class.java)
}
