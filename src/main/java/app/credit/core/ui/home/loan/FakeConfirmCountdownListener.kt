package app.credit.core.ui.home.loan

import com.zalbetor.credit.module.home.loan.FakeConfirmLoanFragment

/** When the disbursement countdown ends, the home reloads the account to show the next state. */
class FakeConfirmCountdownListener(private val fragment: FakeConfirmLoanFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshAccountInfo()
    }
}
