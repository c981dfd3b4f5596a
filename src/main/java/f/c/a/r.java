package f.c.a;

import app.analytics.event.Analytics;

/** Uploads the user's log: the tracked events not sent yet. */
public final class r implements Runnable {
    private final s uploader;

    public r(s uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        Analytics.Holder.ANALYTICS.flush();
    }
}
