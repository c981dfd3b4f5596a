package app.credit.main.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.credit.app.common.ColorClickableSpan

/** Makes the first text in builder tappable (in the link colour); a tap runs listener. Nothing happens when the text is not there. */
fun addClickableSpan(context: Context, builder: SpannableStringBuilder, text: String, listener: () -> Unit) {
    val start = builder.indexOf(text)
    if (start < 0 || text.isEmpty()) return
    builder.setSpan(ColorClickableSpan(listener, context, R.color.aq), start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
