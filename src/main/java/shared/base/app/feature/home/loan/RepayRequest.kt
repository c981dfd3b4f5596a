/*
 * A callable that posts one repayment trial request; invoking it makes the network call and
 * returns its response to the caller.
 */
package shared.base.app.feature.home.loan

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.RspRepayInfo
import com.zalbetor.credit.net.ApiClient

/** Asks what a loan of the product, amount and coupon repays. */
class RepayRequest(
    private val loan: String,
    private val productId: String,
    private val couponId: String,
    private val orderId: String,
    private val api: ApiClient
) : () -> BaseResponse<RspRepayInfo> {
    /**
     * All four values are sent as the strings given; an empty coupon or order id is still posted.
     */
    override fun invoke(): BaseResponse<RspRepayInfo> = api.post("api/v1/order/repay_trial",
            mapOf("loan" to loan, "product_id" to productId, "coupon_id" to couponId, "order_id" to orderId), RspRepayInfo::class.java)
}
