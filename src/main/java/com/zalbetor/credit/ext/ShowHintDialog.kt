package com.zalbetor.credit.ext

import android.app.Activity
import com.zalbetor.credit.util.ViewUtils

/** A message with a title and one button that closes it. */
fun Activity.showHintDialog(titleRes: Int, messageRes: Int, buttonRes: Int) {
    ViewUtils.showAlert(this, titleRes, messageRes, buttonRes)
}
