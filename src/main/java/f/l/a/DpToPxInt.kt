package f.l.a

import android.content.res.Resources
import kotlin.math.roundToInt

/** dp to whole pixels with the system display metrics. */
fun Float.dpToPxInt(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
