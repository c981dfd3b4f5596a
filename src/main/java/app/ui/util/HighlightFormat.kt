/*
 * Same as highlightString, but the emphasis must be non-null and is formatted in as given.
 */
package app.ui.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

/** The string resource formatted with emphasis, the emphasis drawn in the colour resource. */
fun highlightFormat(context: Context, textRes: Int, colorRes: Int, emphasis: String): CharSequence {
    val text = context.getString(textRes, emphasis)
    val spannable = SpannableString(text)
    // The first match wins, even in the template's fixed text: "Pay 5 of %s" with "5" colours the
    // first 5, not the filled-in one.
    val start = if (emphasis.isEmpty()) -1 else text.indexOf(emphasis)
    if (start >= 0) {
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + emphasis.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
