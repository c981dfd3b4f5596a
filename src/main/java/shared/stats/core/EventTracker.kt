package shared.stats.core

import app.analytics.event.Analytics

/** Reports a screen's event to the app's analytics. */
object EventTracker {
    @JvmStatic
    fun report(page: String?, event: String?) = Analytics.track(page, event)
}
