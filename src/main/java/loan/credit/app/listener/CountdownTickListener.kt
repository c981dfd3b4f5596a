package loan.credit.app.listener

import com.zalbetor.credit.dialog.CreditNipDialogFragment

/** Each second of the NIP dialog's countdown shows the seconds left on its button. */
class CountdownTickListener(private val dialog: CreditNipDialogFragment) : (Long) -> Unit {
    override fun invoke(secondsLeft: Long) {
        if (!dialog.isViewDestroyed) {
            CreditNipDialogFragment.setBtnText(dialog, secondsLeft)
        }
    }
}
