package com.zalbetor.credit.dialog

import android.app.Dialog
import android.view.View

/** The dialog's confirm button: the dialog closes, then onConfirm runs. */
class ConfirmDialogClickListener(private val dialog: Dialog, private val onConfirm: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        onConfirm()
    }
}
