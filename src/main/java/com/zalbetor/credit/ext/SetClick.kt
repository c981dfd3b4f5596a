/*
 * Sets a view's click listener, as an extension or as a plain call.
 */
package com.zalbetor.credit.ext

import android.view.View

fun View.setClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

/**
 * Renamed on the JVM, because both functions would otherwise compile to setClick(View,
 * OnClickListener).
 */
@JvmName("setClickOn")
fun setClick(view: View, listener: View.OnClickListener) = view.setClick(listener)
