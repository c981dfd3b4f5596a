/*
 * Enables the fragment's ahs view while the code field holds any text and disables it when the
 * field is emptied; before the fragment has a view, nothing happens.
 */
package loan.credit.app.module.additional.listener

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.additional.fragment.MatiPhoneFragment

/** The verify button works only with a code typed. */
class MatiPhoneCodeWatcher(private val fragment: MatiPhoneFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Null text counts as empty.
        fragment.view?.findViewById<TextView>(R.id.ahs)?.isEnabled = !s.isNullOrEmpty()
    }
}
