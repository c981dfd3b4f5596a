package app.loan.core.feature.home

import androidx.lifecycle.Observer
import app.loan.core.ui.dialog.DialogCallback
import com.zalbetor.credit.bean.rspbean.LotteryLayout
import com.zalbetor.credit.dialog.ActivitiesDialog
import com.zalbetor.credit.module.home.BaseLoanFragment
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment

/** Shows the lottery activity pop-up the backend gave. */
class LotteryObserver private constructor(private val onLayout: (LotteryLayout?) -> Unit) : Observer<LotteryLayout?> {
    constructor(fragment: BaseLoanFragment) : this({ fragment.showActivitiesDialog(it) })

    /** The repay page shows the pop-up as it is (it has no loan to ask for). */
    constructor(fragment: OrderRepayFragment) : this({ layout -> if (layout != null) DialogCallback(fragment, ActivitiesDialog(layout)).invoke() })

    override fun onChanged(value: LotteryLayout?) {
        onLayout(value)
    }
}
