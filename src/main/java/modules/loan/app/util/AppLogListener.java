package modules.loan.app.util;

import f.f.a.DataObserver;

/** Keeps the device id the device-register service hands out, then asks for its A/B config. */
public final class AppLogListener implements DataObserver {
    public static volatile String deviceId = "";

    @Override
    public void onIdLoaded(String id) {
        deviceId = id;
        AbTestTask.INSTANCE.run();
    }
}
