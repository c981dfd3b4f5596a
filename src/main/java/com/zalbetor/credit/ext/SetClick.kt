package com.zalbetor.credit.ext

import android.view.View

fun View.setClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
