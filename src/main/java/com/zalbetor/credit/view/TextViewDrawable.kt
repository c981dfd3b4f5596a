/*
 * A plain AppCompatTextView subclass with nothing added.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Text view used for labels with a compound drawable. */
open class TextViewDrawable : AppCompatTextView {
    /**
     * The three constructors pass straight to the superclass, so it can be built in code or
     * inflated from layout XML.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
