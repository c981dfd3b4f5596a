package app.common.ext

import android.view.View

/** dp to whole pixels with the view's display metrics. */
fun View.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
