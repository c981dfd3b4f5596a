package app.loan.core.module.widget

import android.app.Dialog
import android.view.View
import app.credit.core.dialog.ConfirmDialog

/** The dialog's confirm button: closes it and confirms. */
class ConfirmClickListener(private val listener: ConfirmDialog.ConfirmListener, private val dialog: Dialog) : View.OnClickListener {
    /** For a dialog whose confirm button just runs onConfirm. */
    constructor(onConfirm: () -> Unit, dialog: Dialog) : this(object : ConfirmDialog.ConfirmListener {
        override fun onConfirm() = onConfirm()
        override fun cancel() {}
    }, dialog)

    override fun onClick(v: View?) {
        dialog.dismiss()
        listener.onConfirm()
    }
}
