package app.credit.core.module.process.order

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResultOrderConfirm
import com.zalbetor.credit.net.ApiClient

/** The order API: confirming the order the user created. */
class OrderRepository(private val api: ApiClient) {
    fun confirm(): BaseResponse<ResultOrderConfirm> =
        api.post("api/v1/order/confirm", emptyMap<String, Any>(), ResultOrderConfirm::class.java)
}
