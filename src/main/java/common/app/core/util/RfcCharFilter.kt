package common.app.core.util

import android.text.InputFilter
import android.text.Spanned

/** Lets only the characters of an RFC through (letters and digits), in capitals. */
object RfcCharFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c.isLetterOrDigit()) kept.append(c.uppercaseChar())
        }
        return if (kept.length == end - start && kept.toString() == source.subSequence(start, end).toString()) null else kept
    }
}
