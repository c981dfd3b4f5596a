package app.loan.core.module.widget

import android.app.Dialog
import android.view.View

/** A dialog's confirm button: closes the dialog, then runs what confirming does. */
class ConfirmClickListener(private val onConfirm: () -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        onConfirm()
    }
}
