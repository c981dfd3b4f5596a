package core.common.ui.listener

import android.os.SystemClock
import android.view.View

/** A click listener that passes on a tap only when half a second has gone by since the last one it passed on. */
abstract class ThrottleClickListener : View.OnClickListener {
    private var lastClick = 0L

    abstract fun onSingleClick(view: View)

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= 500) {
            lastClick = now
            onSingleClick(view)
        }
    }
}
