package lib.core.common.view

import android.os.SystemClock
import android.view.View

/**
 * Runs jump on a tap; taps that come within interval ms of the last handled one are dropped, so a
 * double tap opens one page only. A missing view is skipped.
 */
fun View?.onJumpListener(jump: () -> Unit, interval: Long = 500L) {
    var last = 0L
    this?.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            jump()
        }
    }
}
