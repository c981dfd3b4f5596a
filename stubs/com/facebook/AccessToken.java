// Stand-in for the Facebook login SDK (facebook-login 16.0.0 is served but keeps the members the app
// calls private): the login is started as an activity for result and its answer, handed back
// through onActivityResult, reaches the registered callback. No Facebook server is reached.
package com.facebook;

import java.util.Date;
import java.util.Set;

public final class AccessToken {
    public static final Companion Companion = new Companion();
    private static AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;

    public AccessToken(String token, String applicationId, String userId, Set<String> permissions, Date expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions;
        this.expires = expires;
    }

    public String getToken() { return token; }
    public String getApplicationId() { return applicationId; }
    public String getUserId() { return userId; }
    public Set<String> getPermissions() { return permissions; }
    public Date getExpires() { return expires; }

    public static final class Companion {
        public AccessToken getCurrentAccessToken() { return current; }
        public void setCurrentAccessToken(AccessToken token) { current = token; }
    }
}
