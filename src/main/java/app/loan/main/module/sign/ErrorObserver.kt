/*
 * Toasts the message of a failed sign-in call; a null or empty message shows nothing.
 */
package app.loan.main.module.sign

import android.widget.Toast
import androidx.lifecycle.Observer
import com.zalbetor.credit.module.sign.SignRewardActivity

/** Shows a failed call's message. */
class ErrorObserver(private val activity: SignRewardActivity) : Observer<String> {
    override fun onChanged(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
