package com.zalbetor.credit.utils

import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import com.zalbetor.credit.view.BaseInfoView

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

    /** A bank card number: digits only, 16 of them at most. */
    @JvmField
    val BANK_NO_FILTER: Array<InputFilter> = arrayOf(digitsOnly(), InputFilter.LengthFilter(16))

    /** A CLABE: digits only, 18 of them at most. */
    @JvmField
    val CLABE_FILTER: Array<InputFilter> = arrayOf(digitsOnly(), InputFilter.LengthFilter(18))

    private fun digitsOnly() = InputFilter { source, start, end, _, _, _ ->
        val digits = source.subSequence(start, end).filter { it.isDigit() }
        if (digits.length == end - start) null else digits
    }

    @JvmStatic
    fun setFilter(editText: EditText, filters: Array<InputFilter>) {
        editText.filters = filters
    }

    /** The field's text, "" for no field. */
    @JvmStatic
    fun getText(view: BaseInfoView?): String = view?.getViewText() ?: ""

    @JvmStatic
    fun isEmptyInput(view: BaseInfoView?): Boolean = getText(view).isBlank()

    /** A form field left empty. */
    @JvmStatic
    fun isEmpty(view: BaseInfoView?): Boolean = isEmptyInput(view)

    @JvmStatic
    fun isInfoEmpty(view: BaseInfoView?): Boolean = isEmptyInput(view)

    /** A contact number field: the phone keypad. */
    @JvmStatic
    fun configEditText(editText: EditText) = bindEditText(editText)

    fun init(editText: EditText) = bindEditText(editText)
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

    /** A phone number field, as the Facebook data form has it. */
    @JvmStatic
    fun setupInput(editText: EditText) = bindEditText(editText)

    /** A contact number field: the phone keypad. */
    @JvmStatic
    fun setEditDefaults(editText: EditText) = bindEditText(editText)
}
