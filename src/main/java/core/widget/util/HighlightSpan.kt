package core.widget.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/** The text with the first occurrence of each part drawn in the colour resource. */
fun highlightSpan(context: Context, text: String, colorRes: Int, vararg parts: String): SpannableString {
    val span = SpannableString(text)
    val color = ContextCompat.getColor(context, colorRes)
    for (part in parts) {
        val start = text.indexOf(part)
        if (start >= 0 && part.isNotEmpty()) {
            span.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return span
}
