package app.common.ext

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/** The text with its first occurrence of highlight drawn in the colour resource. */
fun highlightText(context: Context, text: String, colorRes: Int, highlight: String): CharSequence {
    val spannable = SpannableString(text)
    val start = if (highlight.isEmpty()) -1 else text.indexOf(highlight)
    if (start >= 0) {
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
