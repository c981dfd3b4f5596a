package lib.credit.app.data.coupon

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseCoupon
import com.zalbetor.credit.bean.rspbean.ResponseCouponTrial
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient

/** The coupon API. */
class CouponRepository(private val api: ApiClient) {
    /** The user's usable coupons. */
    fun coupons(): BaseResponse<ResponseCoupon> = api.post("api/v1/coupon/list", emptyMap<String, Any>(), ResponseCoupon::class.java)

    /** The user's coupons that apply to a loan of loan on productId, with what each changes. */
    fun trial(loan: Long, productId: String): BaseResponse<ResponseCouponTrial> =
        api.post("api/v1/coupon/trial", mapOf("loan" to loan, "product_id" to productId), ResponseCouponTrial::class.java)

    /** The user's coupons that can be used on the active order's repayment. */
    fun repayCoupons(): BaseResponse<ResponseCouponTrial> =
        api.post("api/v1/coupon/repay_list", emptyMap<String, Any>(), ResponseCouponTrial::class.java)

    /** Uses the coupon on the active order. */
    fun useCoupon(couponId: String): BaseResponse<ResultServerTime> =
        api.post("api/v1/coupon/use", mapOf("coupon_id" to couponId), ResultServerTime::class.java)
}
