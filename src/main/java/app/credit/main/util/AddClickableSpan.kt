package app.credit.main.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.loan.credit.branch.tala.fast.efectivo.mexico.R
import core.credit.app.common.ColorClickableSpan

/** Makes the first clickText in builder tappable (in the link colour); a tap runs onClick. Nothing happens when the text is not there. */
fun addClickableSpan(context: Context, builder: SpannableStringBuilder, clickText: String, onClick: () -> Unit) {
    val start = builder.indexOf(clickText)
    if (start < 0 || clickText.isEmpty()) return
    builder.setSpan(ColorClickableSpan(onClick, context, R.color.aq), start, start + clickText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
