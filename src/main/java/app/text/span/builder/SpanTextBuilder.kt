package app.text.span.builder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Text whose first occurrence of the highlight text is drawn in the highlight colour. */
class SpanTextBuilder {
    private var content: String = ""
    private var highlightText: String = ""
    private var highlightColor: Int = 0

    fun setContent(content: String): SpanTextBuilder = apply { this.content = content }

    fun setHighlightText(text: String): SpanTextBuilder = apply { highlightText = text }

    fun setHighlightColor(color: Int): SpanTextBuilder = apply { highlightColor = color }

    fun build(): CharSequence {
        val span = SpannableString(content)
        val start = if (highlightText.isEmpty()) -1 else content.indexOf(highlightText)
        if (start >= 0) {
            span.setSpan(ForegroundColorSpan(highlightColor), start, start + highlightText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
