package loan.credit.app.listener

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.dialog.CreditNipDialogFragment

/** Each change of the NIP or RFC input marks the commit button as ready once the NIP has its 4 characters. */
class InputWatcher(private val dialog: CreditNipDialogFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        dialog.view?.findViewById<TextView>(R.id.tv_nip_dialog_nip_commit)?.isSelected = dialog.getNipText().length == 4
    }
}
