package modules.tracker.core

import android.content.Context
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Where and how the analytics events are sent. url is set by the application from the API base URL.
 */
class TrackerConfig {
    @JvmField var contextRef: WeakReference<Context>? = null
    @JvmField var debug = false
    @JvmField var params: Params? = null
    @JvmField val interceptors: MutableList<Interceptor> = ArrayList()
    @JvmField var url: String? = null
    /** 0 keeps events in the database before sending, 1 keeps them in memory. */
    @JvmField var saveMode = 1

    /** Fields sent once with every batch. */
    interface Params {
        fun common(): Map<String, Any?>
    }

    /** Sees every event before it is queued. */
    interface Interceptor {
        fun intercept(event: JSONObject)
    }
}
