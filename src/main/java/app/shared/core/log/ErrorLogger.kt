package app.shared.core.log

import android.util.Log

/** Logs errors that the app recovers from. */
object ErrorLogger {
    @JvmStatic
    fun log(e: Throwable) {
        Log.e("ErrorLogger", e.message, e)
    }
}
