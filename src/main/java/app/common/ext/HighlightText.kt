package app.common.ext

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.widget.util.DensityUtils

/** The string resource formatted with value, value shown in the colour colorRes. */
fun highlightText(context: Context, resId: Int, colorRes: Int, value: String): CharSequence =
    DensityUtils.getColoredText(context, resId, colorRes, value)

/** text with the first occurrence of part in the colour resource. */
fun highlightText(context: Context, text: String, colorRes: Int, part: String): CharSequence {
    val result = SpannableString(text)
    val start = text.indexOf(part)
    if (start >= 0 && part.isNotEmpty()) {
        result.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return result
}
