/*
 * Screen that reports to Analytics under getPageNumber: an entry event on each resume, a stay
 * event with the elapsed milliseconds on each pause, and a back event before the back action runs.
 * Every report goes through reportEvent, which drops null or empty events.
 */
package com.zalbetor.credit.base;

import android.os.SystemClock;

import app.analytics.event.Analytics;

/**
 * A screen that reports its entry, stay time and back press under its page number.
 */
public abstract class BaseDotActivity extends BaseActivity {
    private long resumedAt;

    public abstract String getPageNumber();

    public abstract String getEntryEvent();

    public abstract String getStayEvent();

    public abstract String getBackEvent();

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
        reportEvent(getEntryEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // elapsedRealtime is monotonic, so changes to the device clock cannot skew the stay. For
        // example, resumed at 5000 and paused at 8200 sends the stay event followed by ",3200".
        long stay = SystemClock.elapsedRealtime() - resumedAt;
        reportEvent(getStayEvent() + "," + stay);
    }

    @Override
    public void onBackPressed() {
        reportEvent(getBackEvent());
        super.onBackPressed();
    }

    public void reportEvent(String event) {
        if (event != null && !event.isEmpty()) {
            Analytics.onEvent(getPageNumber(), event);
        }
    }

    public void recordEvent(String event) {
        reportEvent(event);
    }

    public void trackEvent(String event) {
        reportEvent(event);
    }

    public void recordDotEvent(String event) {
        reportEvent(event);
    }
}
