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
}
