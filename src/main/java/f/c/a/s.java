package f.c.a;

import android.os.Handler;
import android.os.HandlerThread;

/** The user-log uploader: its own background thread (handler a). */
public final class s {
    public static final s b = new s();
    public final Handler a;

    private s() {
        HandlerThread thread = new HandlerThread("user-log");
        thread.start();
        a = new Handler(thread.getLooper());
    }
}
