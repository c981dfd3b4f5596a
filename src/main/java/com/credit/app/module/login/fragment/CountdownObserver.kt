/*
 * Reacts to each countdown tick by locking the resend TextView and showing the seconds left, and
 * at zero or below unlocks it. Both branches also tell the fragment which state the rest of its UI
 * should take.
 */
package com.credit.app.module.login.fragment

import android.widget.TextView
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.login.fragment.LoginSmsFragment

/** Shows the seconds left on the resend button; at 0 the button works again. */
class CountdownObserver(private val fragment: LoginSmsFragment) : Observer<Int> {
    override fun onChanged(seconds: Int) {
        // With no fragment view, the tick is dropped.
        val resend = fragment.view?.findViewById<TextView>(R.id.aj1) ?: return
        if (seconds > 0) {
            resend.isEnabled = false
            resend.text = fragment.getString(R.string.login_countdown, seconds)
            fragment.updateUI(false)
        } else {
            resend.isEnabled = true
            fragment.updateUI(true)
        }
    }
}
