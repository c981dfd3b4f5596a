package lib.app.common.ext

import android.os.SystemClock
import android.view.View

/** Runs action on a tap, but not again for a tap within 500 ms of the last one. */
fun View.clickNoRepeat(action: (View) -> Unit) {
    var last = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500L) {
            last = now
            action(view)
        }
    }
}
