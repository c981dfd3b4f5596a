package com.zalbetor.credit.util

import android.os.SystemClock
import android.view.View

/** Clicks run action, but not twice within half a second. */
fun View.throttleClick(action: () -> Unit) {
    var last = Long.MIN_VALUE / 2
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            action()
        }
    }
}
