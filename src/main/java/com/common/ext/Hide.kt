/*
 * Hides the view as GONE, so the layout frees its space too.
 */
package com.common.ext

import android.view.View

fun View.hide() {
    visibility = View.GONE
}
