package com.zalbetor.credit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Edit text that can show a masked value in place of the real one: [setText] with a hide text
 * shows the mask, and [getRealText] gives the real value while the mask is still shown.
 */
open class SafeEditText : AppCompatEditText {
    private var mRealText: String? = null
    private var mHideText: String? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setText(text: String, hideText: String) {
        mRealText = text
        mHideText = hideText
        setText(hideText)
    }

    /** The real value while the mask is shown; once the text is edited, the text itself. */
    fun getRealText(): String {
        val shown = text?.toString() ?: ""
        val real = mRealText
        return if (real != null && shown == mHideText) real else shown
    }
}
