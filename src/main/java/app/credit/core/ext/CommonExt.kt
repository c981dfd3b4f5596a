package app.credit.core.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Helpers the form steps share: clicks, opening a screen and the leave confirmation. */
object CommonExt {
    /** Type of showConfirmDialog that asks whether to leave the application form. */
    const val CONFIRM_LEAVE_FORM = 4

    @JvmStatic
    fun setClick(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }

    /** Opens the screen cls with the intent's extras. */
    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>, intent: Intent?) {
        val start = intent ?: Intent()
        start.setClass(context, cls)
        context.startActivity(start)
    }

    /**
     * Asks whether to leave (type CONFIRM_LEAVE_FORM; message, when given, replaces the default
     * text): staying runs onCancel, leaving runs onConfirm.
     */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, onCancel: () -> Unit, onConfirm: () -> Unit, message: String?, type: Int) {
        if (activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
                .setMessage(message ?: activity.getString(R.string.process_leave_hint))
                .setPositiveButton(R.string.process_leave_cancel) { _, _ -> onCancel() }
                .setNegativeButton(R.string.process_leave_ok) { _, _ -> onConfirm() }
                .show()
    }
}
