package lib.loan.core.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * The form for a payout account that is not the user's own: the holder's name, identity, phone,
 * address and e-mail (fields fg, es, fj, ev, ey) and the upload button aiw.
 */
class NotSelfBankDialog(context: Context) : Dialog(context) {

    /** True once the holder's data from the backend was put into the fields. */
    var isDataLoaded = false
        private set

    init {
        setContentView(R.layout.not_self_bank_dialog)
        // across the screen: a plain dialog wraps its content, which squeezed the fields to a sliver
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setDataLoaded(loaded: Boolean) {
        isDataLoaded = loaded
    }
}
