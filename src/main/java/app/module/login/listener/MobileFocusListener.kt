/*
 * Focus handler on the login number field that logs one event each time the field loses focus
 * while it holds text.
 */
package app.module.login.listener

import android.view.View
import android.widget.EditText
import com.zalbetor.credit.module.login.fragment.LoginFragment

/** Reports the number field left with something typed. */
class MobileFocusListener(private val fragment: LoginFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && v is EditText && v.text.isNotEmpty()) {
            fragment.logEvent("1002-3")
        }
    }
}
