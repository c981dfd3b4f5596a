package shared.base.app.dialog

import android.app.Dialog
import android.view.View

/** Closes the dialog, then runs action (the retry of an error dialog). */
class SingleClickListener(private val dialog: Dialog, private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        action()
    }
}
