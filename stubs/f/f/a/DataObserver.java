// Stand-in for the app-log SDK (not served; shrunk package f.f.a): the device-id observer.
package f.f.a;

/** Told when the device-register service hands out the device id. */
public interface DataObserver {
    void onIdLoaded(String deviceId);
}
