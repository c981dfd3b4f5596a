package app.common.ext

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/** text with the first occurrence of part in the colour resource. */
fun highlightText(context: Context, text: String, colorRes: Int, part: String): CharSequence {
    val result = SpannableString(text)
    val start = text.indexOf(part)
    if (start >= 0 && part.isNotEmpty()) {
        result.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return result
}
