package app.text.span.builder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/** Builds a text whose given part is drawn in the span colour and size. */
class SpanTextBuilder {
    private var content = ""
    private var spanColor: Int? = null
    private var spanSize = 0
    private var target = ""

    fun setContent(content: String) {
        this.content = content
    }

    fun setSpanColor(color: Int) {
        spanColor = color
    }

    /** size in pixels, for the first occurrence of target. */
    fun setSpanSize(size: Int, target: String) {
        spanSize = size
        this.target = target
    }

    fun build(): CharSequence {
        val text = SpannableString(content)
        val start = if (target.isEmpty()) -1 else content.indexOf(target)
        if (start < 0) return text
        val end = start + target.length
        spanColor?.let { text.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        if (spanSize > 0) text.setSpan(AbsoluteSizeSpan(spanSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
