package f.r.a

import android.os.Handler
import android.os.Looper

/** Main-thread handler for timed view updates. */
object HandlerUtils {
    @JvmStatic
    val handler: Handler = Handler(Looper.getMainLooper())
}
