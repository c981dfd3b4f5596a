package app.credit.common.ext

import android.view.View

fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
