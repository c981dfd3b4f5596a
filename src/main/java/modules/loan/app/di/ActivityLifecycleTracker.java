/*
 * Keeps, in static fields, a count of started activities and the last resumed one; the count rises
 * on each start and falls on each stop, so the app is foreground while it is above zero.
 */
package modules.loan.app.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Knows the resumed activity and whether the app is in the foreground. */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly so a finished activity can be collected; get() may return null.
     */
    public static volatile WeakReference<Activity> current = new WeakReference<>(null);
    public static volatile int started;

    public static boolean isForeground() {
        return started > 0;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears it, so destroying an older one keeps the newer resumed
        // activity.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
