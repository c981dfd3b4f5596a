package f.f.a;

/** Told when the device-register service hands out the device id. */
public interface DataObserver {
    void onIdLoaded(String deviceId);
}
