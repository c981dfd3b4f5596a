package lib.app.core.module.home.observers

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment

/** A coupon was chosen: the page asks to confirm its use; the choice is then cleared. */
class CouponUseObserver(private val fragment: OrderRepayFragment) : Observer<CouponActiveInfo?> {
    override fun onChanged(coupon: CouponActiveInfo?) {
        coupon ?: return
        fragment.mCouponManager.couponUseLive.value = null
        fragment.useCoupon(coupon)
    }
}
