package app.shared.core.navigation

import android.content.Context
import android.content.Intent
import com.zalbetor.credit.module.home.MainActivity
import com.zalbetor.credit.module.webview.WebViewActivity

/**
 * The screen a push or notification's "skipto" names, and where to go once a login page is done.
 */
object IntentNavigator {

    /** "h5" with a url opens the url in the web screen; anything else names no screen (null). */
    @JvmStatic
    fun createIntent(context: Context, skipTo: String, url: String): Intent? {
        if (skipTo == "h5" && url.isNotEmpty()) {
            val intent = Intent()
            intent.setClass(context, WebViewActivity::class.java)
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

    /** A screen the splash opened from a push (1) or a link (2) has none of the app's under it: back opens the main screen. */
    @JvmStatic
    fun navigateBack(activity: android.app.Activity, intent: Intent?) {
        val from = intent?.getIntExtra("from", 0) ?: 0
        if (from == 1 || from == 2) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }
}
