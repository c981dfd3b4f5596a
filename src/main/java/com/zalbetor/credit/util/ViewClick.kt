package com.zalbetor.credit.util

import android.view.View

/** Clicks on this view run action with the view. */
fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

fun View.setOnClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
