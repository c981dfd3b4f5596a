package lib.app.core.module.home.observers

import android.view.View
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.CouponActiveInfo
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment

/** The coupon entry of the repay page shows only while there are coupons to use. */
class CouponListObserver(private val fragment: OrderRepayFragment) : Observer<List<CouponActiveInfo>?> {
    override fun onChanged(list: List<CouponActiveInfo>?) {
        fragment.view?.findViewById<View>(R.id.a37)?.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
