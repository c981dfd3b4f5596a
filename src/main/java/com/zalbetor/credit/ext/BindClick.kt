/*
 * Extension that sets a view's click listener, replacing any earlier one.
 */
package com.zalbetor.credit.ext

import android.view.View

fun View.bindClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
