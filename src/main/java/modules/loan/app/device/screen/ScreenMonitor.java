package modules.loan.app.device.screen;

import android.content.Context;

/** The screen's current size in px, updated on configuration changes once registered. */
public final class ScreenMonitor {
    public static final ScreenMonitor INSTANCE = new ScreenMonitor();
    public boolean initialized;
    public Context context;
    public volatile int widthPx;
    public volatile int heightPx;

    void update(Context source) {
        android.util.DisplayMetrics metrics = source.getResources().getDisplayMetrics();
        widthPx = metrics.widthPixels;
        heightPx = metrics.heightPixels;
    }
}
