package com.zalbetor.credit.utils

import android.text.InputType
import android.widget.EditText

/** Marks put in front of field messages. */
object ViewStateUtils {
    @JvmField
    val errorIcon: Lazy<CharSequence> = lazy { "\u2716 " }

    @JvmField
    val warningIcon: Lazy<CharSequence> = lazy { "\u26A0 " }

    /** A mobile number field: the phone keypad. */
    @JvmStatic
    fun bindEditText(editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_PHONE
    }

    /** Group sizes of a 16-digit card number and an 18-digit CLABE. */
    @JvmField
    val PATTERN_16 = intArrayOf(4, 4, 4, 4)

    @JvmField
    val PATTERN_18 = intArrayOf(3, 3, 11, 1)

    /** The text cut into groups of the pattern's sizes, joined with separator; what is left over forms a last group. */
    @JvmStatic
    fun formatWithSeparator(text: String, pattern: IntArray, separator: String): String {
        val groups = ArrayList<String>()
        var start = 0
        for (size in pattern) {
            if (start >= text.length) break
            val end = minOf(start + size, text.length)
            groups.add(text.substring(start, end))
            start = end
        }
        if (start < text.length) groups.add(text.substring(start))
        return groups.joinToString(separator)
    }
}
