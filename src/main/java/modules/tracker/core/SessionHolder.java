package modules.tracker.core;

/** Lock of the tracker's session state. */
public final class SessionHolder {
    public static final Object LOCK = new Object();
}
