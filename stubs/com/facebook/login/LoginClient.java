// Stand-in for the Facebook login SDK (facebook-login 16.0.0 is served but keeps the members the app
// calls private): the login is started as an activity for result and its answer, handed back
// through onActivityResult, reaches the registered callback. No Facebook server is reached.
package com.facebook.login;

import java.util.Set;

public final class LoginClient {
    /** One login: the permissions it asks for. */
    public static final class Request {
        private final Set<String> permissions;

        Request(Set<String> permissions) {
            this.permissions = permissions;
        }

        public Set<String> getPermissions() {
            return permissions;
        }
    }
}
