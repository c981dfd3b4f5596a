package app.core.common.widget

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A dialog showing only a spinning progress indicator. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
