// Stand-in for the Facebook login SDK (facebook-login 16.0.0 is served but keeps the members the app
// calls private): the login is started as an activity for result and its answer, handed back
// through onActivityResult, reaches the registered callback. No Facebook server is reached.
package com.facebook.login;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class LoginConfiguration {
    private final Set<String> permissions;

    /** The permissions asked; nonce and the default-arguments mask are accepted as the SDK takes them. */
    public LoginConfiguration(Collection<String> permissions, String nonce, int mask) {
        this.permissions = new HashSet<>(permissions);
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
