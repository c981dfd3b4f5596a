package app.common.ext

import android.content.Context
import app.widget.util.DensityUtils

/** The string resource formatted with value, value shown in the colour colorRes. */
fun highlightText(context: Context, resId: Int, colorRes: Int, value: String): CharSequence =
    DensityUtils.getColoredText(context, resId, colorRes, value)
