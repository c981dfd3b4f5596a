/*
 * Posts and cancels delayed work on the main thread through one shared Handler bound to the main
 * looper.
 */
package core.runtime.main

import android.os.Handler
import android.os.Looper

/** The main thread's handler. */
object MainHandler {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(runnable: Runnable) {
        // Only a runnable that is still queued is dropped; one already running finishes.
        handler.removeCallbacks(runnable)
    }
}
