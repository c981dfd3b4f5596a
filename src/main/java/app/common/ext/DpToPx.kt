package app.common.ext

import android.content.res.Resources
import android.view.View

/** dp to pixels with the view's display metrics. */
fun View.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

/** dp to pixels with the system display metrics. */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/** dp to whole pixels with the system display metrics. */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
