/*
 * On every configuration change, such as rotation, reloads the monitor's width and height from its
 * stored context; changes are ignored until that context is set.
 */
package modules.loan.app.device.screen;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** Passes configuration changes to the screen monitor. */
public final class ScreenCallbacks implements ComponentCallbacks {
    private final ScreenMonitor monitor;

    public ScreenCallbacks(ScreenMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (monitor.context != null) {
            monitor.update(monitor.context);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
