package com.zalbetor.credit.util

import android.content.Context
import android.content.Intent

/** Starts the given intent, or one for cls when none is given. */
fun Context.launchActivity(cls: Class<*>, intent: Intent? = null) {
    startActivity(intent ?: Intent(this, cls))
}

/** Starts the given intent, or one for cls when none is given. */
@JvmName("launchActivityFrom")
fun launchActivity(context: Context, cls: Class<*>, intent: Intent? = null) {
    context.launchActivity(cls, intent)
}
