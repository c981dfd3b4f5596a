package app.util.display

import android.content.Context
import kotlin.math.roundToInt

/** dp to whole pixels. */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density).roundToInt()
