package app.credit.core.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.app.Dialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/**
 * A dialog that asks to confirm: confirm and cancel buttons (k0, gn), or a verification code with
 * its resend (acg) and verify (mb) buttons. Each part shows when its buttons have been given a
 * click action.
 */
class ConfirmDialog(context: Context) : Dialog(context) {
    interface ConfirmListener {
        fun onConfirm()
        fun cancel()
    }

    init {
        setContentView(R.layout.confirm_dialog)
    }

    /** The code typed in. */
    val inputCode: String
        get() = findViewById<EditText>(R.id.confirm_dialog_code)?.text?.toString() ?: ""

    override fun show() {
        val codeAsked = findViewById<View>(R.id.mb)?.hasOnClickListeners() == true
        findViewById<View>(R.id.confirm_dialog_code_row)?.visibility = if (codeAsked) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mb)?.visibility = if (codeAsked) View.VISIBLE else View.GONE
        findViewById<View>(R.id.confirm_dialog_buttons)?.visibility =
            if (findViewById<View>(R.id.k0)?.hasOnClickListeners() == true) View.VISIBLE else View.GONE
        findViewById<View>(R.id.confirm_dialog_message)?.visibility = if (codeAsked) View.GONE else View.VISIBLE
        super.show()
    }
}
