/*
 * Extension form: sets listener as this view's click handler, replacing any earlier one.
 */
package app.ext

import android.view.View

fun View.setClickListener(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
