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
}
