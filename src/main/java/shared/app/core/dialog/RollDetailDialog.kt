package shared.app.core.dialog

import android.app.Dialog
import android.content.Context
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Explains the rollover: what is paid now and what later. */
class RollDetailDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.roll_detail_dialog)
        findViewById<android.view.View>(R.id.roll_detail_ok).setOnClickListener { dismiss() }
    }
}
