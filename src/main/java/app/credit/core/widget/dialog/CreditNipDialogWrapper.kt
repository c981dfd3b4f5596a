package app.credit.core.widget.dialog

import android.app.Dialog
import com.zalbetor.credit.dialog.CreditNipDialogFragment
import com.zalbetor.credit.module.home.BaseHomeFragment

/** Shows the NIP dialog fragment over a home page where a plain dialog is expected. */
class CreditNipDialogWrapper(
    private val fragment: BaseHomeFragment,
    private val nipFragment: CreditNipDialogFragment
) : Dialog(fragment.supportContext) {
    override fun show() {
        nipFragment.show(fragment.childFragmentManager, "credit_nip")
    }

    override fun dismiss() {
        if (nipFragment.isAdded) nipFragment.dismiss()
    }
}
