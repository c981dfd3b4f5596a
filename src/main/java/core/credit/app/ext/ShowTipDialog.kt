package core.credit.app.ext

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A tip: title, message and the button that closes it, as string resources. */
fun Activity.showTipDialog(titleRes: Int, messageRes: Int, buttonRes: Int) {
    if (isFinishing) return
    AlertDialog.Builder(this).setTitle(titleRes).setMessage(messageRes).setPositiveButton(buttonRes, null).show()
}
