/*
 * Fragment that reports to Analytics under getPageNumber on each visibility change from
 * BaseFragment: an entry event when shown, and a stay event with the elapsed milliseconds when
 * hidden. If isNeedPageDot returns false, both are turned off. reportEvent and all its aliases
 * still send any non-empty event.
 */
package com.zalbetor.credit.base;

import android.os.SystemClock;

import app.analytics.event.Analytics;

/**
 * A fragment that reports its entry and stay time under its page number each time it becomes
 * visible or hidden, unless isNeedPageDot says the subclass reports the page itself.
 */
public abstract class BaseDotFragment extends BaseFragment {
    private long visibleAt;

    public abstract String getPageNumber();

    public abstract String getEntryEvent();

    public abstract String getStayEvent();

    public abstract String getBackEvent();

    /**
     * Subclasses return false when they report page entry and stay themselves.
     */
    public boolean isNeedPageDot() {
        return true;
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
        if (!isNeedPageDot()) {
            return;
        }
        if (visible) {
            visibleAt = SystemClock.elapsedRealtime();
            reportEvent(getEntryEvent());
        } else {
            // The stay is measured from the last time the fragment was shown. For example, shown
            // at 1000 and hidden at 4500 sends the stay event followed by ",3500".
            reportEvent(getStayEvent() + "," + (SystemClock.elapsedRealtime() - visibleAt));
        }
    }

    public void reportEvent(String event) {
        // Null or empty events, such as an empty entry or back name from a subclass, are not sent.
        if (event != null && !event.isEmpty()) {
            Analytics.onEvent(getPageNumber(), event);
        }
    }

    public void reportDot(String event) {
        reportEvent(event);
    }

    public void trackEvent(String event) {
        reportEvent(event);
    }

    public void pageEvent(String event) {
        trackEvent(event);
    }

    public void dot(String event) {
        reportEvent(event);
    }

    public void logEvent(String event) {
        reportEvent(event);
    }

    public void dotEvent(String event) {
        reportEvent(event);
    }

    public void openCommonClickEvent(String event) {
        reportEvent(event);
    }

    public void addDotEvent(String event) {
        reportEvent(event);
    }

    public void addClickDot(String event) {
        reportEvent(event);
    }

    public void trackClickDot(String event) {
        reportEvent(event);
    }
}
