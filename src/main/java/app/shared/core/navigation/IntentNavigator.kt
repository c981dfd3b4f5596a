package app.shared.core.navigation

import android.content.Context
import android.content.Intent

/**
 * Where to go once a login page is done: a screen opened from a push (extra "from" == 1) just
 * returns to what lies beneath it; any other takes the given action.
 */
object IntentNavigator {
    @JvmStatic
    fun navigate(context: Context, intent: Intent?, action: (Context) -> Unit, fromPush: (Context) -> Unit) {
        if (intent?.getIntExtra("from", 0) == 1) {
            fromPush(context)
        } else {
            action(context)
        }
    }
}
