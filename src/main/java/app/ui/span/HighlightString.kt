/*
 * Formats a string resource with one value and colours that value; a null value is formatted in as
 * an empty string and then left uncoloured.
 */
package app.ui.span

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/** The string resource filled with value, value drawn in the colour resource. */
fun highlightString(context: Context, textRes: Int, colorRes: Int, value: String?): CharSequence {
    val part = value ?: ""
    val text = context.getString(textRes, part)
    val spannable = SpannableString(text)
    // An empty part gets no span, since indexOf("") is 0. Only the first match is coloured: "Step
    // 1: %s" with "1" colours the 1 after "Step".
    val start = if (part.isEmpty()) -1 else text.indexOf(part)
    if (start >= 0) {
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
