/*
 * Sets listener as the view's click handler, replacing any earlier one.
 */
package app.ext

import android.view.View

fun setClickListener(view: View, listener: View.OnClickListener) {
    view.setOnClickListener(listener)
}
