package lib.app.core.module.home.observers

import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment

/** The user confirmed: the coupon is used on the order. */
class ConfirmUseCouponAction(private val fragment: OrderRepayFragment, private val coupon: CouponActiveInfo) : () -> Unit {
    override fun invoke() {
        fragment.infoViewModel.useCoupon(coupon.id ?: return)
    }
}
