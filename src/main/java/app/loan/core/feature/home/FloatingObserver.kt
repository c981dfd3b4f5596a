/*
 * Routes the floating activity answer to a screen. The private constructor stores one handler, and
 * each public constructor chooses it: either it passes the answer to the home fragment, or it
 * binds the answer to the repay page's FrameLayout. On the repay page nothing happens when the
 * fragment has no view or the frame is missing.
 */
package app.loan.core.feature.home

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.BaseResponse
import com.zalbetor.credit.bean.rspbean.ResponseActivities
import com.zalbetor.credit.module.home.BaseLoanFragment
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment
import com.zalbetor.credit.util.ViewUtils

class FloatingObserver private constructor(private val onAnswer: (BaseResponse<ResponseActivities>?) -> Unit) :
    Observer<BaseResponse<ResponseActivities>?> {
    /** Hands the floating activity answer to the home screen. */
    constructor(fragment: BaseLoanFragment) : this({ fragment.dealFloatResult(it) })

    /** The repay page shows or hides the floating activity's icon. */
    constructor(fragment: OrderRepayFragment) : this({ response ->
        fragment.view?.findViewById<FrameLayout>(R.id.p3)?.let { ViewUtils.bindResponse(response, it) }
    })

    /**
     * A null answer is forwarded as well; each handler decides what it means.
     */
    override fun onChanged(value: BaseResponse<ResponseActivities>?) {
        onAnswer(value)
    }
}
