package app.loan.main.module.sign

import android.view.View
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.sign.SignRewardActivity

/** Closes the tip that asks to turn sign-in reminders on. */
class CloseClickListener(private val activity: SignRewardActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<View>(R.id.sign_push_tip)?.visibility = View.GONE
    }
}
