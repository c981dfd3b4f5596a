/*
 * Makes the view VISIBLE again, undoing hide or an INVISIBLE state.
 */
package com.common.ext

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}
