package app.credit.core.util

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Opens the screen with the given extras. */
fun startActivity(context: Context?, screen: Class<*>, extras: Bundle?) {
    context ?: return
    val intent = Intent(context, screen)
    if (extras != null) intent.putExtras(extras)
    context.startActivity(intent)
}

/** Starts intent, aimed at the screen cls. */
fun Context.startActivity(cls: Class<*>, intent: Intent) {
    startActivity(intent.setClass(this, cls))
}
