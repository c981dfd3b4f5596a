package lib.app.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Opens target: with intent when given (it names its screen), else a plain intent for target. */
fun Context.openActivity(target: Class<out Activity>, intent: Intent? = null) {
    val start = intent ?: Intent(this, target)
    if (this !is Activity) {
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(start)
}
