package com.zalbetor.credit.module.home.stage.repayment

/**
 * The reduction offer shown on the total repayment screen has run out, so its amounts are no
 * longer valid: the screen closes and the home screen shows the amounts again.
 */
class CountdownFinishListener(private val activity: TotalRepaymentActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
