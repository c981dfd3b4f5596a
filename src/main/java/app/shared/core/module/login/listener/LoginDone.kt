package app.shared.core.module.login.listener

import app.shared.core.module.event.AppEvent
import app.shared.core.navigation.IntentNavigator
import com.zalbetor.credit.base.BaseFragment
import com.zalbetor.credit.bean.Login
import com.zalbetor.credit.user.UserSession
import common.app.core.bus.EventBus

/** The user is logged in: the session is stored, "login" posted, the home opened, the login closed. */
object LoginDone {
    @JvmStatic
    fun finish(fragment: BaseFragment, login: Login?) {
        login?.let { UserSession.saveLogin(it) }
        EventBus.of(AppEvent::class.java).post(AppEvent("login"))
        IntentNavigator.navigate(fragment.supportContext, fragment.activity?.intent, PwdUpdateSuccessAction(fragment), NoOpAction)
        fragment.finish()
    }
}
