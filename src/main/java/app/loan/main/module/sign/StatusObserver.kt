package app.loan.main.module.sign

import android.widget.TextView
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.SignGameInfo
import com.zalbetor.credit.module.sign.SignRewardActivity

/** Labels the sign button after today's status: signed, out of the sign-in time, or to sign. */
class StatusObserver(private val activity: SignRewardActivity) : Observer<Int> {
    override fun onChanged(status: Int?) {
        val label = when (status) {
            SignGameInfo.STATUS_SIGNED -> R.string.sign_status_signed
            SignGameInfo.STATUS_NOT_IN_TIME -> R.string.sign_status_not_in_time
            else -> R.string.sign_status_sign
        }
        activity.findViewById<TextView>(R.id.sign_button)?.setText(label)
    }
}
