package app.shared.core.module.login.callback

import com.zalbetor.credit.module.login.fragment.ForgetPwdFragment
import com.zalbetor.credit.user.UserSession

/** A corrected number: stored and shown in the hint. */
class MobileEditCallback(private val fragment: ForgetPwdFragment) : (String) -> Unit {
    override fun invoke(mobile: String) {
        UserSession.saveMobile(mobile)
        fragment.updateUI()
    }
}
