// Stand-in for the app-log SDK (not served; shrunk package f.f.a): the session observer.
package f.f.a;

/** Told when the device-register client starts a session. */
public interface SessionObserver {
    void onSessionStart(String sessionId);
}
