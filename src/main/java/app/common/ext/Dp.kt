package app.common.ext

import android.view.View

/** dp to pixels with the view's display metrics. */
fun View.dp(dp: Float): Float = dp * resources.displayMetrics.density
