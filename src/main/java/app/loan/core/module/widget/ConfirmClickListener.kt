package app.loan.core.module.widget

import android.app.Dialog
import android.view.View
import app.credit.core.dialog.ConfirmDialog

/** The dialog's confirm button: closes it and confirms. */
class ConfirmClickListener(private val listener: ConfirmDialog.ConfirmListener, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener.onConfirm()
    }
}
