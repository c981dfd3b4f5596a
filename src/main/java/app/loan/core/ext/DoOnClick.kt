package app.loan.core.ext

import android.view.View

fun View.doOnClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

fun View.doOnClick(action: () -> Unit) {
    setOnClickListener { action() }
}
