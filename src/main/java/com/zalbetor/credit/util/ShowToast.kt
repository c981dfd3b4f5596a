package com.zalbetor.credit.util

import android.content.Context
import android.widget.Toast
import app.widget.util.DensityUtils

/** Shows the string resource as a short toast. */
fun Int.showToast() {
    Toast.makeText(DensityUtils.getAppContext(), this, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

/** Shows the text as a short toast. */
fun String.showToast() {
    Toast.makeText(DensityUtils.getAppContext(), this, Toast.LENGTH_SHORT).show()
}
