/*
 * An indeterminate progress bar, in the platform's default progress style unless another is given.
 */
package com.zalbetor.credit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** Spinning indicator shown while content loads. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyle) :
    ProgressBar(context, attrs, defStyleAttr) {
    /**
     * Indeterminate mode keeps it spinning with no progress value to set.
     */
    init {
        isIndeterminate = true
    }
}
