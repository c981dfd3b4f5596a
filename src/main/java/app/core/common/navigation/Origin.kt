package app.core.common.navigation

import android.app.Activity
import android.content.Intent
import com.zalbetor.credit.module.home.MainActivity

/**
 * A screen opened from a push notification ("from" 1) has no screen of the app under it: going
 * back from it opens the main screen.
 */
fun Activity.origin(intent: Intent?) {
    if (intent?.getIntExtra("from", 0) == 1) {
        startActivity(Intent(this, MainActivity::class.java))
    }
}
