package app.credit.core.dialog

import android.app.Dialog
import android.view.View
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.view.SafeEditText

/** The dialog's OK button: hands the typed text on and closes the dialog. */
class DialogOkListener(private val listener: (String) -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(dialog.findViewById<SafeEditText>(R.id.nl)?.getRealText() ?: "")
        dialog.dismiss()
    }
}
