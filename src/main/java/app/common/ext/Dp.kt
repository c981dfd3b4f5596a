package app.common.ext

import android.view.View

/** dp to pixels with the view's display metrics. */
fun View.dp(dp: Float): Float = dp * resources.displayMetrics.density

/** dp to pixels with the system display metrics. */
val Float.dp: Float get() = this * android.content.res.Resources.getSystem().displayMetrics.density
