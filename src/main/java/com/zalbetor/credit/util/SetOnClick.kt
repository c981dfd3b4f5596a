package com.zalbetor.credit.util

import android.view.View

fun View.setOnClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
