package app.credit.common.ext

import android.view.View

/** Clicks on this view run action. */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}
