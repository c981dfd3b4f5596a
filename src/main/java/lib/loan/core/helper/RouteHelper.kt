package lib.loan.core.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zalbetor.credit.user.UserSession

/** Where the start flow goes. */
object RouteHelper {

    /** The screen a push's "skipto" names: "h5" opens the url in the web screen; others have none. */
    @JvmStatic
    fun buildIntent(context: Context, skipTo: String, url: String): Intent? {
        if (skipTo == "h5" && url.isNotEmpty()) {
            val intent = Intent()
            intent.setClassName(context, Screens.WEB)
            intent.putExtra("url", url)
            intent.putExtra("show_title", true)
            return intent
        }
        return null
    }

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
