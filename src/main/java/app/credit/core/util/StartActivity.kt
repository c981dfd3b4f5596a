package app.credit.core.util

import android.content.Context
import android.content.Intent

/** Starts intent, aimed at the screen cls. */
fun Context.startActivity(cls: Class<*>, intent: Intent) {
    startActivity(intent.setClass(this, cls))
}
