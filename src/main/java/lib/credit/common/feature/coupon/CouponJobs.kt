package lib.credit.common.feature.coupon

import android.content.Context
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
        LoanApplication.Companion.appContext.getSharedPreferences("coupon", Context.MODE_PRIVATE).edit()
            .putInt("count", data.size).apply()
    }
}
