/*
 * Writes every device-register session start to standard output through one shared observer.
 */
package modules.loan.app.util;

import f.f.a.SessionObserver;

/** Debug-only: prints each device-register session start. */
public final class SessionEvents implements SessionObserver {
    /**
     * Has no state, so one instance serves every registration.
     */
    public static final SessionEvents INSTANCE = new SessionEvents();

    @Override
    public void onSessionStart(String sessionId) {
        System.out.println("applog session start: " + sessionId);
    }
}
