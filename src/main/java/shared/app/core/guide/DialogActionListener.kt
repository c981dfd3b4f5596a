package shared.app.core.guide

import android.app.Activity
import android.app.Dialog

/** The open-account guide's button: closes the guide while its activity is still there. */
class DialogActionListener(private val activity: Activity, private val dialog: Dialog) {
    fun onAction() {
        if (!activity.isFinishing && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
