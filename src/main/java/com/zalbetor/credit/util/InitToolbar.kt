package com.zalbetor.credit.util

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/** Colours the toolbar's title and makes its navigation button go back. */
fun Activity.initToolbar(toolbar: Toolbar?, titleColor: Int) {
    toolbar ?: return
    toolbar.setTitleTextColor(ContextCompat.getColor(this, titleColor))
    toolbar.setNavigationOnClickListener { onBackPressed() }
}
