package lib.app.core.module.home.observers

import com.zalbetor.credit.module.home.repayment.OrderRepayFragment

/** The time to pay for the rollover is over: the page loads the order again. */
class RepayLambda(private val fragment: OrderRepayFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.isDestroyView) fragment.onRefresh()
    }
}
