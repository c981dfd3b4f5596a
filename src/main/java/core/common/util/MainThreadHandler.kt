package core.common.util

import android.os.Handler
import android.os.Looper

/** The app's handler on the main thread. */
object MainThreadHandler {
    @JvmStatic
    val handler = Handler(Looper.getMainLooper())
}
