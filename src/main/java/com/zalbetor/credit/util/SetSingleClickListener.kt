package com.zalbetor.credit.util

import android.os.SystemClock
import android.view.View

/** Clicks reach listener at most once every 500 ms, so a quick second tap opens nothing twice. */
fun View.setSingleClickListener(listener: View.OnClickListener) {
    var last = -500L // the first click always passes, however soon after boot
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            listener.onClick(v)
        }
    }
}
