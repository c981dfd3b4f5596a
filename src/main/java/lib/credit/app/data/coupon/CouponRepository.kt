package lib.credit.app.data.coupon

import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseCoupon
import com.zalbetor.credit.bean.rspbean.ResponseCouponTrial
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.net.ApiClient
import app.codec.util.Base64Utils
import app.common.base.prefs.SharedPrefs
import com.google.gson.Gson
import com.zalbetor.credit.bean.IBaseInfoBean
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo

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

    /** The user's coupons usable on the order, for type (2: the order being confirmed). */
    fun availCoupons(type: Int, orderId: String): BaseResponse<ResponseCouponTrial> =
        api.post("api/v1/coupon/avail", mapOf("type" to type, "order_id" to orderId), ResponseCouponTrial::class.java)

    /** Uses the coupon on the active order. */
    fun useCoupon(couponId: String): BaseResponse<ResultServerTime> =
        api.post("api/v1/coupon/use", mapOf("coupon_id" to couponId), ResultServerTime::class.java)

    /** Notes that the user has seen the coupons. */
    fun markSeen(): BaseResponse<ResultServerTime> = api.post("api/v1/coupon/seen", emptyMap<String, Any>(), ResultServerTime::class.java)

    /** A form's unsent input kept under key (see BaseProcessFragment.onDestroyView), or null. */
    fun readCache(key: String, type: Class<out IBaseInfoBean>): IBaseInfoBean? = try {
        SharedPrefs.getString(key, null)?.let { Gson().fromJson(Base64Utils.decrypt(it), type) }
    } catch (e: Exception) {
        null
    }

    /** The kept input of a form, else what the server holds. */
    fun loadCache(server: IBaseInfoBean?, key: String, type: Class<out IBaseInfoBean>): IBaseInfoBean? =
        readCache(key, type) ?: server

    /** Sends one form step (path under api/v1/process/); the answer names the step reached and the next one. */
    fun uploadInfo(step: String, info: IBaseInfoBean): BaseResponse<ResultUploadInfo> {
        val gson = Gson()
        @Suppress("UNCHECKED_CAST")
        val params = gson.fromJson(gson.toJson(info), Map::class.java) as Map<String, Any>
        return api.post("api/v1/process/$step", params, ResultUploadInfo::class.java)
    }
}
