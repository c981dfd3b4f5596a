package core.credit.app.dialog

import android.app.Dialog
import android.content.Context
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Asks whether to cancel the loan: yes (lz) or no (ly). */
class CancelLoanDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.cancel_loan_dialog)
    }
}
