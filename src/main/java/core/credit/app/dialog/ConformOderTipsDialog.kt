package core.credit.app.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Explains the repayment amount; content replaces the default text when given. */
class ConformOderTipsDialog(context: Context, content: CharSequence?) : Dialog(context) {
    init {
        setContentView(R.layout.confirm_order_tips_dialog)
        content?.let { findViewById<TextView>(R.id.confirm_tips_text).text = it }
        findViewById<TextView>(R.id.confirm_tips_ok).setOnClickListener { dismiss() }
    }
}
