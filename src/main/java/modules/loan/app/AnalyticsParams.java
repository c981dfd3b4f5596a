/*
 * Gives the tracker the fields shared by every batch and an interceptor that adds the current user
 * id to each event. common builds a new map on each call from the application context, so it needs
 * the application running; the interceptor changes the event in place.
 */
package modules.loan.app;

import android.content.Context;
import android.provider.Settings;

import com.zalbetor.credit.LoanApplication;
import com.zalbetor.credit.user.UserSession;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import modules.loan.app.util.AppInitializer;
import modules.tracker.core.TrackerConfig;

/** The fields sent with every analytics batch, and the stamp each event gets. */
public final class AnalyticsParams implements TrackerConfig.Params {
    public static final AnalyticsParams INSTANCE = new AnalyticsParams();

    @Override
    public Map<String, Object> common() {
        Context context = LoanApplication.Companion.getAppContext();
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", AppInitializer.appId);
        map.put("package", context.getPackageName());
        map.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return map;
    }

    /** Stamps each event with the current user id. */
    public static final class Interceptor implements TrackerConfig.Interceptor {
        @Override
        public void intercept(JSONObject event) {
            try {
                // A failed put or id lookup leaves the event without uid and is not reported.
                event.put("uid", UserSession.currentId());
            } catch (Exception e) {
            }
        }
    }
}
