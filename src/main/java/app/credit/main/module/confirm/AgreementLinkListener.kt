package app.credit.main.module.confirm

import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.dialog.CreditNipDialogFragment

/** A tap on the agreement link opens the agreement page. */
class AgreementLinkListener private constructor(private val open: () -> Unit) : () -> Unit {
    /** The NIP dialog opens it as a tap on its agreement text does. */
    constructor(dialog: CreditNipDialogFragment) : this({
        dialog.onClick(dialog.view?.findViewById(R.id.b_dialog_nip_idcheck_agreement))
    })

    /** A screen's agreement link opens the agreement's page. */
    constructor(activity: android.app.Activity) : this({
        activity.startActivity(android.content.Intent(activity, com.zalbetor.credit.module.webview.WebViewActivity::class.java)
            .putExtra(com.zalbetor.credit.module.webview.WebViewActivity.EXTRA_URL, com.zalbetor.credit.manager.H5UrlManager.protocolUrl))
    })

    override fun invoke() = open()
}
