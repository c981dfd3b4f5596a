package lib.app.base.dialog

import android.app.Dialog
import android.content.Context
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Asks a user whose application is unfinished to go on with it (button R.id.abc). */
class ContinueDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.firstloan_continue_dialog)
    }
}
