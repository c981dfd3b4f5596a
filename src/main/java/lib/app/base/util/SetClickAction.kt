package lib.app.base.util

import android.view.View

/** Runs action on a tap on this view. */
fun View.setClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}

/** Hands a tap on this view to listener. */
fun View.setClickAction(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
