package app.loan.core.ext

import android.view.View

/** Runs listener on each click of this view. */
fun View.doOnClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
