/*
 * Builds the leave-form dialog, wires its two buttons to one shared answer callback, then shows
 * it.
 */
package app.credit.core.util

import android.app.Activity
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import lib.core.app.dialog.LeaveDialog
import lib.core.app.dialog.LeaveDialogCancelClick
import lib.core.app.dialog.LeaveDialogOkClick

/** Asks whether to leave the form: leaving runs onLeave, staying runs onStay. */
fun Activity.showExitDialog(onStay: () -> Unit, onLeave: () -> Unit) {
    val dialog = LeaveDialog(this)
    // Both button listeners receive this single callback: true runs onLeave, false runs onStay.
    val answer: (Boolean) -> Unit = { leave -> if (leave) onLeave() else onStay() }
    dialog.findViewById<TextView>(R.id.mp).setOnClickListener(LeaveDialogOkClick(dialog, answer))
    dialog.findViewById<TextView>(R.id.mo).setOnClickListener(LeaveDialogCancelClick(dialog, answer))
    dialog.show()
}
