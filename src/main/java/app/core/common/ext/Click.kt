/*
 * Sets a Kotlin lambda as the view's click listener.
 */
package app.core.common.ext

import android.view.View

fun View.click(listener: (View) -> Unit) {
    setOnClickListener(listener)
}
