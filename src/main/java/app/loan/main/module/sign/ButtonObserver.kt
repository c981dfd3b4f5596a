package app.loan.main.module.sign

import android.widget.TextView
import androidx.lifecycle.Observer
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import com.zalbetor.credit.module.sign.SignRewardActivity

/** Lets the sign button sign in today only while it may be pressed. */
class ButtonObserver(private val activity: SignRewardActivity) : Observer<Boolean> {
    override fun onChanged(enabled: Boolean?) {
        val button = activity.findViewById<TextView>(R.id.sign_button) ?: return
        button.isEnabled = enabled == true
        button.setOnClickListener { activity.viewModel.signToday() }
    }
}
