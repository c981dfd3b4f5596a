// Stand-in for the Facebook login SDK (facebook-login 16.0.0 is served but keeps the members the app
// calls private): the login is started as an activity for result and its answer, handed back
// through onActivityResult, reaches the registered callback. No Facebook server is reached.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
