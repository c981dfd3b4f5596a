package com.zalbetor.credit.util

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * Colours the toolbar's title (titleColor) and background (bgRes) where given, and makes its
 * navigation button go back.
 */
fun Activity.initToolbar(toolbar: Toolbar?, titleColor: Int = 0, bgRes: Int = 0) {
    toolbar ?: return
    if (titleColor != 0) toolbar.setTitleTextColor(ContextCompat.getColor(this, titleColor))
    if (bgRes != 0) toolbar.setBackgroundColor(ContextCompat.getColor(this, bgRes))
    toolbar.setNavigationOnClickListener { onBackPressed() }
}
