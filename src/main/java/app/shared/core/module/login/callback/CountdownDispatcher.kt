package app.shared.core.module.login.callback

import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R

/** A countdown tick: the seconds left on the button. */
object CountdownDispatcher : (TextView, Int) -> Unit {
    override fun invoke(button: TextView, seconds: Int) {
        button.text = button.context.getString(R.string.login_countdown, seconds)
    }
}
