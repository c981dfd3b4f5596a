package app.concurrent.handler

import android.os.Handler
import android.os.Looper

/** The main-thread handler that views post their timed work to. */
object HandlerHolder {
    @JvmStatic
    val handler: Handler = Handler(Looper.getMainLooper())
}
