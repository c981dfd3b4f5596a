package lib.ui.common

import android.content.Context

/** Width of the screen in pixels. */
fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels
