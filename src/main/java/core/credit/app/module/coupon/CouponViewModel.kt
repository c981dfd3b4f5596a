package core.credit.app.module.coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.bean.rspbean.CouponLoanInfo
import com.zalbetor.credit.bean.rspbean.ResponseCouponTrial
import com.zalbetor.credit.net.ApiClient
import com.zalbetor.credit.net.RequestBuilder
import lib.core.app.base.ActivityViewModelHost

/** The coupons offered for an order, and the loan figures of the coupon that applies to it. */
class CouponViewModel(private val api: ApiClient) : ActivityViewModelHost() {
    private val avail = MutableLiveData<List<CouponActiveInfo>?>()

    val availCouponLiveData: LiveData<List<CouponActiveInfo>?> get() = avail
    /** The loan figures with a coupon applied; none of the calls here asks the backend for them. */
    val couponInfoLiveData: LiveData<CouponLoanInfo?> = MutableLiveData()

    /** type: where the coupons are used (1: a loan being confirmed). */
    fun getAvailCoupon(type: Int, orderId: String) {
        request(avail, RequestBuilder.build(ResponseCouponTrial::class.java) {
            api.post("api/v1/coupon/avail", mapOf("type" to type, "order_id" to orderId), ResponseCouponTrial::class.java)
        }) { avail.value = it.getData()?.list }
    }
}
