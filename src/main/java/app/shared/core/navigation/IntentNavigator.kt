package app.shared.core.navigation

import android.content.Context
import android.content.Intent
import lib.loan.core.helper.Screens

/** The screen a push or notification's "skipto" names. */
object IntentNavigator {

    /** "h5" with a url opens the url in the web screen; anything else names no screen (null). */
    @JvmStatic
    fun createIntent(context: Context, skipTo: String, url: String): Intent? {
        if (skipTo == "h5" && url.isNotEmpty()) {
            val intent = Intent()
            intent.setClassName(context, Screens.WEB)
            intent.putExtra("url", url)
            intent.putExtra("show_title", true)
            return intent
        }
        return null
    }

    /** A screen the splash opened from a push (1) or a link (2) has none of the app's under it: back opens the main screen. */
    @JvmStatic
    fun navigateBack(activity: android.app.Activity, intent: Intent?) {
        val from = intent?.getIntExtra("from", 0) ?: 0
        if (from == 1 || from == 2) {
            activity.startActivity(Intent().setClassName(activity, Screens.MAIN))
        }
    }
}
