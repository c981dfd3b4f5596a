package com.zalbetor.credit.util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.widget.util.DensityUtils

/** Shows the string resource as a short toast. */
fun Int.showToast() {
    Toast.makeText(DensityUtils.getAppContext(), this, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(resId: Int) {
    context?.showToast(resId)
}

/** Shows the text as a short toast. */
fun String.showToast() {
    Toast.makeText(DensityUtils.getAppContext(), this, Toast.LENGTH_SHORT).show()
}
