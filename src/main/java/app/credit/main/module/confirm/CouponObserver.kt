package app.credit.main.module.confirm

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.module.confirm.ConfirmOrderActivity

/** Keeps the order's chosen coupon followed while the order screen lives (the order reads it when confirmed). */
class CouponObserver(private val activity: ConfirmOrderActivity) : Observer<CouponActiveInfo?> {
    override fun onChanged(coupon: CouponActiveInfo?) {
    }
}
