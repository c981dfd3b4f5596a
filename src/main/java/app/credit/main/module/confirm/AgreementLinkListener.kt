package app.credit.main.module.confirm

import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.dialog.CreditNipDialogFragment

/** A tap on the agreement link opens the agreement page. */
class AgreementLinkListener private constructor(private val open: () -> Unit) : () -> Unit {
    /** The NIP dialog opens it as a tap on its agreement text does. */
    constructor(dialog: CreditNipDialogFragment) : this({
        dialog.onClick(dialog.view?.findViewById(R.id.b_dialog_nip_idcheck_agreement))
    })

    override fun invoke() = open()
}
