package lib.app.core.module.home.observers

import androidx.lifecycle.Observer
import com.zalbetor.credit.bean.rspbean.RepaymentStatus
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment

/** Once the order is cleared, the account is loaded again so that home leaves the repay page. */
class RepayStatusObserver(private val fragment: OrderRepayFragment) : Observer<RepaymentStatus?> {
    override fun onChanged(status: RepaymentStatus?) {
        if (status?.is_cleared == true) fragment.refreshAccountInfo()
    }
}
