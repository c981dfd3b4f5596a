package lib.credit.app.data.coupon

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseCoupon
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient

/** The coupon API. */
class CouponRepository(private val api: ApiClient) {
    /** The user's usable coupons. */
    fun coupons(): BaseResponse<ResponseCoupon> = api.post("api/v1/coupon/list", emptyMap<String, Any>(), ResponseCoupon::class.java)

    /** Notes that the user has seen the coupons. */
    fun markSeen(): BaseResponse<ResultServerTime> = api.post("api/v1/coupon/seen", emptyMap<String, Any>(), ResultServerTime::class.java)
}
