package app.credit.core.module.home.callback

import com.zalbetor.credit.module.home.viewmodel.RepayViewModel

/**
 * The reduction offer on the repay screen has run out, so the amounts shown are no longer valid:
 * the order's repayment is loaded again.
 */
class CountdownFinishListener(private val viewModel: RepayViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadRepayment()
    }
}
