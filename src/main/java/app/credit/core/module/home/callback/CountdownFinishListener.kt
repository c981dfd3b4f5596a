package app.credit.core.module.home.callback

import com.zalbetor.credit.dialog.CreditNipDialogFragment

/** The countdown is over: the NIP dialog's button drops the seconds and its controls work. */
class CountdownFinishListener private constructor(private val finish: () -> Unit) : () -> Unit {
    constructor(dialog: CreditNipDialogFragment) : this({
        dialog.setBtnText(0)
        dialog.initClick()
    })

    override fun invoke() = finish()
}
