/*
 * Shows the view, the counterpart of gone in this package.
 */
package app.common.ext

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}
