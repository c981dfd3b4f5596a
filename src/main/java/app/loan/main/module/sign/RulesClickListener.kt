/*
 * Click handler on the sign-in rewards screen that opens a fixed text dialog and keeps no state.
 */
package app.loan.main.module.sign

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.sign.SignRewardActivity

/** Shows the rules of the task rewards. */
class RulesClickListener(private val activity: SignRewardActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null button listener means OK only dismisses the dialog.
        AlertDialog.Builder(activity).setMessage(R.string.sign_rules).setPositiveButton(android.R.string.ok, null).show()
    }
}
