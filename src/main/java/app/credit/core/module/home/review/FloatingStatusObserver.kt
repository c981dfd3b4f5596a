/*
 * Hands each floating-activity response to ViewUtils.bindResponse together with the review page's
 * floating container.
 */
package app.credit.core.module.home.review

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseActivities
import com.zalbetor.credit.module.home.review.ReviewNewFragment
import com.zalbetor.credit.util.ViewUtils

/** The floating activity's answer shows or hides its icon. */
class FloatingStatusObserver(private val fragment: ReviewNewFragment) : Observer<BaseResponse<ResponseActivities>> {
    override fun onChanged(response: BaseResponse<ResponseActivities>?) {
        // The fragment's view is null once it is gone, and the container may be missing, so the
        // response is dropped then instead of bound.
        val container = fragment.view?.findViewById<FrameLayout>(R.id.p3) ?: return
        ViewUtils.bindResponse(response, container)
    }
}
