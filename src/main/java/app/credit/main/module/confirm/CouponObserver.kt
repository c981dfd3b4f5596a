package app.credit.main.module.confirm

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.module.confirm.ConfirmOrderActivity

/** The order's chosen coupon: the order screen shows the order's amounts after it (none: the order's own). */
class CouponObserver(private val activity: ConfirmOrderActivity) : Observer<CouponActiveInfo?> {
    override fun onChanged(coupon: CouponActiveInfo?) {
        activity.showCouponAmounts(coupon)
    }
}
