package modules.loan.app.util;

import f.f.a.DataObserver;

/** Keeps the device id the device-register service hands out, then asks for its A/B config. */
public final class AppLogListener implements DataObserver {
    public static volatile String deviceId = "";
    /** The running app's listener: the client keeps every listener added to it, one per app start. */
    private static volatile AppLogListener current;

    public AppLogListener() {
        current = this;
    }

    @Override
    public void onIdLoaded(String id) {
        deviceId = id;
        if (current == this) {
            AbTestTask.INSTANCE.run();
        }
    }
}
