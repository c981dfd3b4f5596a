package app.shared.core.module.login.callback

import android.widget.TextView
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import com.zalbetor.credit.module.login.fragment.ForgetPwdFragment

/** A code was sent: the hint names the number and the resend button counts down. */
open class SmsCodeResultObserver(private val fragment: ForgetPwdFragment) : Observer<ResultServerTime> {
    override fun onChanged(sent: ResultServerTime) {
        val resend = fragment.view?.findViewById<TextView>(R.id.aj1) ?: return
        fragment.updateUI()
        fragment.startCountdown(resend)
    }
}
