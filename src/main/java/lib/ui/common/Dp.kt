package lib.ui.common

import android.content.res.Resources

/** dp to pixels with the system display metrics. */
fun Int.dp(): Float = this * Resources.getSystem().displayMetrics.density
