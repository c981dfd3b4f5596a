package app.text.span.builder

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.graphics.Typeface

/**
 * Builds a text in which given parts stand out: each part, found in order after the previous
 * one, gets the highlight colour and, when set, its own text size.
 */
class SpanTextBuilder {
    private var text: String = ""
    private val parts = ArrayList<String>()
    private var color: Int? = null
    private var textSize = 0
    private var bold = false
    private var underline = false
    private var spannable = SpannableString("")
    /** Spans of the parts appended with their own style: start, end, span. */
    private val appended = ArrayList<Triple<Int, Int, Any>>()

    fun setText(text: String) {
        this.text = text
    }

    /** The text is the string resource formatted with the arguments. */
    fun setup(context: Context, resId: Int, vararg args: Any?) {
        text = context.getString(resId, *args)
    }

    fun format(context: Context, resId: Int, vararg args: Any?) = setup(context, resId, *args)

    fun appendFormat(context: Context, resId: Int, vararg args: Any?) {
        text += context.getString(resId, *args)
    }

    fun setText(context: Context, resId: Int, vararg args: Any?) = setup(context, resId, *args)

    fun setFormatText(context: Context, resId: Int, vararg args: Any?) = setup(context, resId, *args)

    fun highlight(vararg parts: String?) {
        parts.filterNotNullTo(this.parts)
    }

    fun highlight(color: Int, vararg parts: String?) {
        this.color = color
        highlight(*parts)
    }

    fun setHighlightText(vararg parts: String?) = highlight(*parts)

    fun setColor(color: Int) {
        this.color = color
    }

    fun setColor(color: Int, vararg parts: String?) = highlight(color, *parts)

    /** Text size of the highlighted parts, in pixels. */
    fun setTextSize(px: Int) {
        textSize = px
    }

    fun build(): SpannableString {
        val result = SpannableString(text)
        appended.forEach { (start, end, span) -> result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        var from = 0
        for (part in parts) {
            if (part.isEmpty()) continue
            val start = text.indexOf(part, from)
            if (start < 0) continue
            val end = start + part.length
            color?.let { result.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            if (textSize > 0) result.setSpan(AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) result.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (underline) result.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            from = end
        }
        boldParts.forEach { part ->
            val start = text.indexOf(part)
            if (part.isNotEmpty() && start >= 0) result.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannable = result
        return result
    }

    fun setContent(content: String): SpanTextBuilder = apply { text = content }

    fun setHighlightText(part: String): SpanTextBuilder = apply { parts.add(part) }

    fun setHighlightColor(color: Int): SpanTextBuilder = apply { this.color = color }

    fun setSpanColor(color: Int) = setColor(color)

    fun color(color: Int) = setColor(color)

    /** The highlighted parts are drawn bold. */
    fun bold() {
        bold = true
    }

    /** size in pixels, for the first occurrence of target. */
    fun setSpanSize(size: Int, target: String) {
        textSize = size
        parts.add(target)
    }

    fun textWithStyle(context: Context, resId: Int, vararg args: Any?) = setup(context, resId, *args)

    fun colorSpan(color: Int, vararg parts: String?) = highlight(color, *parts)

    private val boldParts = ArrayList<String>()

    /** The first occurrence of part is set in bold. */
    fun boldSpan(part: String) {
        boldParts.add(part)
    }

    /** What the last build made. */
    fun getSpannable(): SpannableString = spannable

    /** The text is the string resource formatted with the arguments; the part named by clickTag is drawn as a link. */
    fun spanClick(context: Context, resId: Int, vararg args: Any?) = setup(context, resId, *args)

    fun clickTag(tag: String) = highlight(tag)

    /** color is a colour value (not a resource id). */
    fun colorResId(color: Int) = setColor(color)

    /** The highlighted parts are underlined. */
    fun underline() {
        underline = true
    }

    /** Appends the string resource. */
    fun appendText(context: Context, resId: Int) {
        text += context.getString(resId)
    }

    /** Appends part in the colour. */
    fun appendColor(color: Int, part: String) {
        appended.add(Triple(text.length, text.length + part.length, ForegroundColorSpan(color)))
        text += part
    }

    fun appendColorText(color: Int, part: String) = appendColor(color, part)

    /** Appends part at the text size in pixels. */
    fun appendSize(px: Int, part: String) {
        appended.add(Triple(text.length, text.length + part.length, AbsoluteSizeSpan(px)))
        text += part
    }

    fun appendSizeText(px: Int, parts: Array<String>) = parts.forEach { appendSize(px, it) }
}
