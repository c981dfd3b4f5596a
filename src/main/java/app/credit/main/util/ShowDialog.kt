package app.credit.main.util

import android.app.Activity
import android.app.Dialog

/** Shows the dialog while this screen is still open. */
fun Activity.showDialog(dialog: Dialog) {
    if (!isFinishing) dialog.show()
}
