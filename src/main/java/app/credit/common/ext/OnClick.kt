/*
 * Click-listener shortcuts for a View, taking either a listener or a plain lambda.
 */
package app.credit.common.ext

import android.view.View

fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

fun View.onClick(click: () -> Unit) {
    setOnClickListener { click() }
}
