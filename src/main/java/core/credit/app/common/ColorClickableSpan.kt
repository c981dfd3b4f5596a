package core.credit.app.common

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

/** A tappable part of a text, drawn in the colour resource without underline. */
class ColorClickableSpan(
    private val onClick: () -> Unit,
    private val context: Context,
    private val colorRes: Int
) : ClickableSpan() {
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(context, colorRes)
        ds.isUnderlineText = false
    }
}
