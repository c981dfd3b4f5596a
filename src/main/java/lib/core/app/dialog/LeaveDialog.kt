package lib.core.app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Asks whether to leave the application: mp leaves, mo stays. */
class LeaveDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.process_leave_dialog)
    }
}

/** OK: closes the dialog and leaves. */
class LeaveDialogOkClick(private val dialog: Dialog, private val listener: (Boolean) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener(true)
    }
}

/** Cancel: closes the dialog and stays. */
class LeaveDialogCancelClick(private val dialog: Dialog, private val listener: (Boolean) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener(false)
    }
}
