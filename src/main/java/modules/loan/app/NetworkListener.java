/*
 * Flushes analytics each time a connection is reported; losing the connection does nothing.
 */
package modules.loan.app;

import android.app.Application;

import app.analytics.event.Analytics;
import modules.loan.common.NamedRunnable;
import modules.loan.common.ThreadPool;
import modules.network.core.NetworkMonitor;

/** When the connection comes back, the analytics events queued meanwhile are sent. */
public final class NetworkListener implements NetworkMonitor.Listener {
    private final Application application;

    public NetworkListener(Application application) {
        this.application = application;
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        if (connected) {
            // The flush runs on the shared pool as a task named tracker-flush, so the callback
            // returns at once.
            ThreadPool.executor.execute(new NamedRunnable("tracker-flush", () -> Analytics.Holder.ANALYTICS.flush()));
        }
    }
}
