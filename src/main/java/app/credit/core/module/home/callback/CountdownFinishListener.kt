package app.credit.core.module.home.callback

import com.zalbetor.credit.dialog.CreditNipDialogFragment
import com.zalbetor.credit.module.home.viewmodel.RepayViewModel

/** What runs when a countdown is over. */
class CountdownFinishListener private constructor(private val finish: () -> Unit) : () -> Unit {
    /**
     * The reduction offer on the repay screen has run out, so the amounts shown are no longer valid:
     * the order's repayment is loaded again.
     */
    constructor(viewModel: RepayViewModel) : this({ viewModel.loadRepayment() })

    /** The NIP dialog's button drops the seconds and its controls work. */
    constructor(dialog: CreditNipDialogFragment) : this({
        CreditNipDialogFragment.setBtnText(dialog, 0)
        CreditNipDialogFragment.initClick(dialog)
    })

    override fun invoke() = finish()
}
