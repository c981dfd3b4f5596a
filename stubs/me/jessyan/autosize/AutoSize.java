// Stand-in for me.jessyan.autosize (AndroidAutoSize, not served). Once initialised, every created
// activity that does not implement CancelAdapt gets the density that fits the design width
// (screen width in px / design width in dp).
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Once initialised, density-adapts each created activity that does not implement CancelAdapt,
 * deriving density from the configured design width.
 */
public final class AutoSize {
    private static boolean initialized;

    public static synchronized void initCompatMultiProcess(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!(activity instanceof CancelAdapt)) {
                    autoConvertDensity(activity);
                }
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    static void autoConvertDensity(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = metrics.widthPixels / (float) AutoSizeConfig.getInstance().getDesignWidthInDp();
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        // Scaled density is set equal to density here, so the user's font scale is dropped, unlike
        // AndroidAutoSize, which keeps it by default.
        metrics.scaledDensity = density;
    }
}
