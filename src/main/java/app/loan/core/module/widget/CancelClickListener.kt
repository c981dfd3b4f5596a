package app.loan.core.module.widget

import android.app.Dialog
import android.view.View
import app.credit.core.dialog.ConfirmDialog

/** The dialog's cancel button: closes it and cancels. */
class CancelClickListener(private val listener: ConfirmDialog.ConfirmListener, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener.cancel()
    }
}
