package lib.loan.core.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.shared.core.navigation.IntentNavigator
import com.zalbetor.credit.user.UserSession

/** Where the start flow goes. */
object RouteHelper {

    /** The screen a push's "skipto" names (see IntentNavigator). */
    @JvmStatic
    fun buildIntent(context: Context, skipTo: String, url: String): Intent? =
        IntentNavigator.createIntent(context, skipTo, url)

    /**
     * Opens the main screen for a logged-in user and then the requested screen on top of it, or
     * the login screen for anyone else; then ends.
     */
    @JvmStatic
    fun navigate(activity: Activity, skipIntent: Intent?, onNavigate: (Intent) -> Unit, onEnd: () -> Unit) {
        val loggedIn = UserSession.isLoggedIn()
        val first = Intent()
        first.setClassName(activity, if (loggedIn) Screens.MAIN else Screens.LOGIN)
        onNavigate(first)
        if (loggedIn && skipIntent != null) {
            onNavigate(skipIntent)
        }
        onEnd()
    }
}
