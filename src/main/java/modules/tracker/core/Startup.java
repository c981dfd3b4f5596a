package modules.tracker.core;

/** Guards the one start of the tracker per process. */
public final class Startup {
    public static final Object LOCK = new Object();
    public static boolean started;
}
