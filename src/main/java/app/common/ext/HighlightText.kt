package app.common.ext

import android.content.Context
import app.widget.util.DensityUtils

/** The string resource formatted with value, value shown in the colour colorRes. */
fun highlightText(context: Context, resId: Int, colorRes: Int, value: String): CharSequence =
    DensityUtils.getColoredText(context, resId, colorRes, value)

/** The text with highlight shown in the colour colorRes. */
fun highlightText(context: Context, text: String, colorRes: Int, highlight: String): CharSequence =
    DensityUtils.getSpannableString(context, text, colorRes, highlight)
