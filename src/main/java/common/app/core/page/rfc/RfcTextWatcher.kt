/*
 * Acts only in afterTextChanged, looking the error view up on the activity on each edit.
 */
package common.app.core.page.rfc

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.enhancement.RfcActivity

/** Typing the RFC again hides the last error. */
class RfcTextWatcher(private val activity: RfcActivity) : TextWatcher {
    /**
     * Required by TextWatcher and unused here.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The safe call skips this when no such view exists; GONE also frees its space.
        activity.findViewById<TextView>(R.id.a3y)?.visibility = View.GONE
    }
}
