package lib.credit.common.feature.coupon

import android.content.Context
import app.common.base.prefs.SharedPrefs
import com.zalbetor.credit.LoanApplication
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseCoupon
import com.zalbetor.credit.net.ApiRequest
import com.zalbetor.credit.net.ResponseCallbacks
import lib.credit.app.data.coupon.CouponRepository

class CouponRequest(private val repository: CouponRepository) : ApiRequest<ResponseCoupon> {
    override fun call(type: Class<ResponseCoupon>): BaseResponse<ResponseCoupon> = repository.coupons()
}

/**
 * Whether the user has coupons, kept in the "coupon" preferences ("count"); an answer that is not
 * a success leaves the last known count.
 */
object CouponCallbacks : ResponseCallbacks<ResponseCoupon> {
    override fun onResponse(response: BaseResponse<ResponseCoupon>) {
        val data = response.data
        if (!response.isSuccess || data == null) return
        val prefs = LoanApplication.Companion.appContext.getSharedPreferences("coupon", Context.MODE_PRIVATE)
        // More coupons than last known: the account tab's coupon dot ("has_new_coupon") shows until the entry is tapped.
        if (data.size > prefs.getInt("count", 0)) SharedPrefs.putBoolean("has_new_coupon", true)
        prefs.edit().putInt("count", data.size).apply()
    }
}
