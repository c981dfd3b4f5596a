package core.credit.app.ext

import android.app.Activity
import android.app.Dialog
import com.zalbetor.credit.util.ViewUtils

/** Shows the dialog unless the activity is finishing. */
fun Activity.showSafely(dialog: Dialog) {
    ViewUtils.showDialog(this, dialog)
}
