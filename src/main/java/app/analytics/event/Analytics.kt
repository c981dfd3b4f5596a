/*
 * Every companion entry point feeds add on the single Holder instance, which builds a timestamped
 * JSON item, passes it through the configured interceptors and queues it; flush later drains the
 * queue into one POST body. The queue is the only state shared between adding and flushing
 * threads, and every access to it holds its lock.
 */
package app.analytics.event

import modules.tracker.core.TrackerConfig
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The page/event tracker. Events are queued in memory and posted in batches as JSON to
 * trackerConfig.url by flush (the TrackerScheduler calls it).
 */
class Analytics private constructor() {
    val trackerConfig = TrackerConfig()
    private val queue = ArrayList<JSONObject>()

    /**
     * Null page or event is stored as an empty string. Interceptors run on the caller's thread,
     * outside the lock, and may change the item before it is queued.
     */
    fun add(page: String?, event: String?) {
        val item = JSONObject()
        item.put("page", page ?: "")
        item.put("event", event ?: "")
        item.put("time", System.currentTimeMillis())
        for (interceptor in trackerConfig.interceptors) {
            interceptor.intercept(item)
        }
        synchronized(queue) { queue.add(item) }
    }

    /** Posts the queued events; on failure they stay queued for the next flush. Returns how many were sent. */
    fun flush(): Int {
        val url = trackerConfig.url ?: return 0
        // Copy and clear happen under one lock, so each event goes into one batch only, and events
        // added during the post wait for the next flush.
        val batch = synchronized(queue) { ArrayList(queue).also { queue.clear() } }
        if (batch.isEmpty()) return 0
        val body = JSONObject()
        trackerConfig.params?.common()?.forEach { (k, v) -> body.put(k, v) }
        body.put("events", JSONArray(batch))
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
            // Only 200 counts as sent; any other code or an exception falls through to the
            // requeue, and finally still disconnects after this return.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) return batch.size
        } catch (e: Exception) {
        } finally {
            conn?.disconnect()
        }
        // Index 0 keeps time order: a failed batch [a, b], with c added meanwhile, becomes [a, b,
        // c].
        synchronized(queue) { queue.addAll(0, batch) }
        return 0
    }

    object Holder {
        @JvmField
        val ANALYTICS = Analytics()
    }

    companion object {
        @JvmStatic
        fun onEvent(page: String?, event: String?) = Holder.ANALYTICS.add(page, event)

        @JvmStatic
        fun track(page: String?, event: String?) = Holder.ANALYTICS.add(page, event)

        @JvmStatic
        fun logEvent(page: String?, event: String?) = Holder.ANALYTICS.add(page, event)

        @JvmStatic
        fun reportEvent(page: String?, event: String?) = Holder.ANALYTICS.add(page, event)

        @JvmStatic
        fun trackPage(page: String?, event: String?) = Holder.ANALYTICS.add(page, event)
    }
}
