package app.credit.core.module.home.review

import android.view.View
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.RspEnhanceCheck
import com.zalbetor.credit.module.home.review.ReviewNewFragment

/**
 * The extra-credit entry shows only when the application needs more information; the page's own
 * home dialog (the diversion entry and popup when the config turns it on) comes with this answer.
 */
class ReviewDataObserver(private val fragment: ReviewNewFragment) : Observer<RspEnhanceCheck> {
    override fun onChanged(check: RspEnhanceCheck?) {
        fragment.view?.findViewById<View>(R.id.a3w)?.visibility =
            if (check?.need_enhance == true) View.VISIBLE else View.GONE
        fragment._showHomeDialog()
    }
}
