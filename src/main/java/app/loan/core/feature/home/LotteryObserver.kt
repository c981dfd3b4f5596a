package app.loan.core.feature.home

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.LotteryLayout
import com.zalbetor.credit.module.home.BaseLoanFragment

/** Shows the lottery activity pop-up the backend gave. */
class LotteryObserver(private val fragment: BaseLoanFragment) : Observer<LotteryLayout?> {
    override fun onChanged(value: LotteryLayout?) {
        fragment.showActivitiesDialog(value)
    }
}
