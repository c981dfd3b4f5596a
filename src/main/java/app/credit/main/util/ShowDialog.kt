package app.credit.main.util

import android.app.Activity
import android.app.Dialog

/** Shows dialog over this activity unless the activity is going away. */
fun Activity.showDialog(dialog: Dialog) {
    if (!isFinishing && !isDestroyed) {
        dialog.show()
    }
}
