package f.f.a;

/** Told when the device-register client starts a session. */
public interface SessionObserver {
    void onSessionStart(String sessionId);
}
