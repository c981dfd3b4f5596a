package app.shared.core.module.login.callback

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.login.fragment.ForgetPwdFragment

/** The countdown is over: the button gets its background back and asks for a new code again. */
class CountdownCoroutine(
    private val fragment: ForgetPwdFragment,
    private val button: TextView,
    private val background: Drawable?
) : () -> Unit {
    override fun invoke() {
        if (fragment.isFinish) {
            return
        }
        button.isEnabled = true
        button.background = background
        button.setText(R.string.n8)
    }
}
