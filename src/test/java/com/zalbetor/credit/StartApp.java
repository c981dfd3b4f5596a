package com.zalbetor.credit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does: the backend stand-in runs, Robolectric creates the
 * application from the manifest, the launcher activity opens (the user allows what it asks), and
 * each screen it leads to opens in turn; prints what every screen shows. Not part of the test run:
 * `mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandIn.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; next != null && screens < 5; screens++) {
            Class<? extends Activity> type;
            if (next.getComponent() == null) {
                // the system's permission request: the user allows what is asked
                String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                System.out.println("== asks for " + java.util.Arrays.toString(asked));
                shadowOf(app).grantPermissions(asked);
                next = StandIn.nextStartedActivity(app);
                continue;
            }
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException notBuilt) {
                System.out.println("== " + next.getComponent().getClassName() + " (not in the build)");
                return;
            }
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            StandIn.waitFor(() -> false == activity.isFinishing() && activity.getWindow().getDecorView().isLaidOut());
            StringBuilder shown = new StringBuilder();
            texts(activity.getWindow().getDecorView(), shown);
            System.out.println("== " + type.getName() + "\n" + shown);
            next = StandIn.nextStartedActivity(app);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
