/*
 * Dialog whose only content is a progress bar.
 */
package app.core.common.widget

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** A modal spinner shown while a request runs. */
class LoadingDialog(context: Context) : Dialog(context, R.style.j7) {
    init {
        setContentView(ProgressBar(context))
        // The back key can't close it; only close or a direct dismiss does.
        setCancelable(false)
    }

    fun close() {
        // The guard makes close harmless when the dialog isn't showing.
        if (isShowing) dismiss()
    }
}
