package lib.app.base.dialog

import android.app.Dialog
import android.content.Context
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Tells the user that the last order needs data updated (text R.id.aeu, button R.id.aiv). */
class UpdateDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.firstloan_update_dialog)
    }
}
