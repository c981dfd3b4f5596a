package lib.ui.common

import android.content.Context

/** Height of the screen in pixels. */
fun Context.screenHeight(): Float = resources.displayMetrics.heightPixels.toFloat()
