package lib.loan.core.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.shared.core.navigation.IntentNavigator
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.user.UserSession

/** Where the start flow goes. */
object RouteHelper {

    /** The screen a push's "skipto" names (see IntentNavigator). */
    @JvmStatic
    fun buildIntent(context: Context, skipTo: String, url: String): Intent? =
        IntentNavigator.createIntent(context, skipTo, url)

    /**
     * Opens the main screen (a signed-out user types a number on its plain home) and, for a
     * logged-in user, the requested screen on top of it; then ends.
     */
    @JvmStatic
    fun navigate(activity: Activity, skipIntent: Intent?, onNavigate: (Intent) -> Unit, onEnd: () -> Unit) {
        val loggedIn = UserSession.isLoggedIn()
        onNavigate(Intent(activity, MainActivity::class.java))
        if (loggedIn && skipIntent != null) {
            onNavigate(skipIntent)
        }
        onEnd()
    }
}
