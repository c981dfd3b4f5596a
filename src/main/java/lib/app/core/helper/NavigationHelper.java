package lib.app.core.helper;

import android.app.Activity;
import android.content.Intent;
import com.zalbetor.credit.module.home.MainActivity;

/**
 * Where going back from a web page leads: a page the splash screen opened (from "splash") has no
 * screen of the app under it, so the main screen opens.
 */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void navigate(Activity activity, Intent intent) {
        if (intent != null && "splash".equals(intent.getStringExtra("from"))) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }
}
