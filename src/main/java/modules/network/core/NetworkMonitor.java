/*
 * Connectivity receiver that is registered on the application context when Holder is first loaded;
 * each broadcast tells the listener set at that moment whether a network is connected.
 */
package modules.network.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import core.common.util.AppSettings;

/** Watches connectivity on the application context and tells its listener of each change. */
public final class NetworkMonitor extends BroadcastReceiver {
    public Listener listener;

    public interface Listener {
        void onNetworkChanged(boolean connected);
    }

    public static final class Holder {
        public static final NetworkMonitor monitor = new NetworkMonitor();

        static {
            // Runs once, on the first access to Holder, so the receiver is registered a single
            // time.
            AppSettings.companion.getInstance().getContext()
                    .registerReceiver(monitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Read once, so a listener cleared in the meantime is not called as null.
        Listener current = listener;
        if (current != null) {
            current.onNetworkChanged(info != null && info.isConnected());
        }
    }
}
