package app.credit.core.dialog

import android.app.Dialog
import android.content.Context
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Asks for the amount to pay now when applying for a rollover. */
class RollInputDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.roll_input_dialog)
    }
}
