/*
 * Builds its layout in code: a phone-type input above a save text. setMobile fills the input, and
 * the three listener setters all replace the one listener. On a tap on save, InputChecker judges
 * the number; an invalid one only puts an error on the input and keeps the dialog open.
 */
package app.core.common.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.util.InputChecker
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** Lets the user correct the mobile number; a valid number is handed to the listener. */
class MobileEditDialog(context: Context) : Dialog(context) {
    private val input = EditText(context).apply { inputType = InputType.TYPE_CLASS_PHONE }
    private var listener: ((String) -> Unit)? = null

    init {
        val save = TextView(context).apply {
            setText(R.string.login_save)
            setOnClickListener { save() }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(save)
        })
    }

    fun setMobile(mobile: String) {
        input.setText(mobile)
    }

    fun setOnSaveListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun setOnConfirmListener(listener: (String) -> Unit) = setOnSaveListener(listener)

    fun setCallback(callback: (String) -> Unit) {
        listener = callback
    }

    private fun save() {
        val mobile = input.text.toString()
        if (!InputChecker.isMobileValid(mobile)) {
            input.error = context.getString(R.string.login_mobile_invalid)
            return
        }
        // Dismissing comes before the listener runs, so the listener sees a closed dialog; with no
        // listener set, a valid number is dropped.
        dismiss()
        listener?.invoke(mobile)
    }
}
