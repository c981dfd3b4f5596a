package com.common.utils

import android.content.Context

object SpanUtils {
    /** The text with highlight drawn in the colour resource. */
    @JvmStatic
    fun highLight(context: Context, text: String, colorRes: Int, highlight: String): CharSequence =
            app.common.ext.highlightText(context, text, colorRes, highlight)
}
