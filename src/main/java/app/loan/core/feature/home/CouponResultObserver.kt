package app.loan.core.feature.home

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.module.home.BaseLoanFragment

/** Hands the coupons the user chose (or that apply) to the home screen. */
class CouponResultObserver(private val fragment: BaseLoanFragment) : Observer<List<CouponActiveInfo>?> {
    override fun onChanged(value: List<CouponActiveInfo>?) {
        fragment.dealCouponResult(value)
    }
}
