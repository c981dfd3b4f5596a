/*
 * Each LoanFailedInfo either fills the reason view R.id.agj and sets the fragment's title to
 * START, or leaves that view untouched and sets CENTER.
 */
package shared.credit.app.module.loanfailed

import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.LoanFailedInfo
import com.zalbetor.credit.module.loanfailed.LoanFailedFragment

/** Shows why the payout failed; a visible reason is left-aligned under the centred title. */
class LoanFailedInfoObserver(private val fragment: LoanFailedFragment) : Observer<LoanFailedInfo> {
    override fun onChanged(info: LoanFailedInfo?) {
        if (info == null) return
        // Without the fragment's view nothing changes, title gravity included.
        val reason = fragment.view?.findViewById<TextView>(R.id.agj) ?: return
        // A visible info with null or empty content takes the CENTER branch.
        if (info.is_visible && !info.content.isNullOrEmpty()) {
            reason.text = info.content
            fragment.setTitleGravity(Gravity.START)
        } else {
            fragment.setTitleGravity(Gravity.CENTER)
        }
    }
}
