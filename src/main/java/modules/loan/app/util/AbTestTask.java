package modules.loan.app.util;

/**
 * Fetches this device's A/B test config from the device-register service once the service has
 * handed out the device id (AppLogListener), and keeps it under "remote_config" (RemoteConfig).
 */
public final class AbTestTask implements Runnable {
    public static final AbTestTask INSTANCE = new AbTestTask();

    @Override
    public void run() {
        if (f.f.a.a.a.getDeviceId().isEmpty()) {
            return;
        }
        org.json.JSONObject config = f.f.a.a.a.fetchAbConfig();
        if (config != null) {
            app.common.base.prefs.SharedPrefs.putString("remote_config", config.toString());
        }
    }
}
