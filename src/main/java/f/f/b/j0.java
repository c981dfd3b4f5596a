package f.f.b;

/** Checks of the device-register client. */
public final class j0 {
    /** Returns the condition; when it holds, the message is printed as a warning. */
    public static boolean k(boolean condition, String message) {
        if (condition) {
            System.err.println(message);
        }
        return condition;
    }
}
