package modules.loan.app.util;

import lib.core.app.net.ApiConfig;

/** Settings of the device-register service: app id, its base URL (the API host), and the user id it reports. */
public final class AppInitializer {
    public static final String appId = "10001";
    public static String baseUrl = ApiConfig.endpoints.baseUrl.substring(0, ApiConfig.endpoints.baseUrl.length() - 1);

    public static void updateUserId(String userId) {
        f.f.a.a.a.setUserUniqueId(userId);
    }
}
