package app.shared.core.navigation

import android.content.Context
import android.content.Intent
import lib.loan.core.helper.Screens

/**
 * The screen a push or notification's "skipto" names, and where to go once a login page is done.
 */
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

    /**
     * A screen opened from a push (extra "from" == 1) just returns to what lies beneath it; any
     * other takes the given action.
     */
    @JvmStatic
    fun navigate(context: Context, intent: Intent?, action: (Context) -> Unit, fromPush: (Context) -> Unit) {
        if (intent?.getIntExtra("from", 0) == 1) {
            fromPush(context)
        } else {
            action(context)
        }
    }
}
