/*
 * Posts event "1004-4" through the password setting page when an EditText loses focus while
 * holding text; gaining focus, other views and empty fields post nothing.
 */
package app.shared.core.module.login.listener

import android.view.View
import android.widget.EditText
import com.zalbetor.credit.module.login.fragment.PwdSettingFragment

/** Reports the password field left with something typed. */
class PwdFocusListener(private val fragment: PwdSettingFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && v is EditText && v.text.isNotEmpty()) {
            fragment.trackEvent("1004-4")
        }
    }
}
