package modules.tracker.core

import app.analytics.event.Analytics
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Flushes the analytics queue every 15 seconds on its own thread once started. */
object TrackerScheduler {
    private val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "tracker").apply { isDaemon = true } }

    fun start() {
        executor.scheduleWithFixedDelay({ Analytics.Holder.ANALYTICS.flush() }, 15, 15, TimeUnit.SECONDS)
    }
}
