package lib.app.base.dialog

import android.app.Dialog
import android.view.View

/** A dialog's button: closes the dialog, then runs callback. */
class CallbackClickListener(private val callback: () -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        callback()
    }
}
