package modules.loan.app.marketing.launch;

import android.os.SystemClock;

/** Times the launch: started when the application is set up, read when the splash leaves. */
public final class SplashTracker {
    public static final SplashTracker INSTANCE = new SplashTracker();
    private long startedAt;

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public long elapsed() {
        return SystemClock.elapsedRealtime() - startedAt;
    }
}
