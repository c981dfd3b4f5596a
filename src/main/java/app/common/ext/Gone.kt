package app.common.ext

import android.view.View

fun View.gone() {
    visibility = View.GONE
}
