// Stand-in for the Facebook login SDK (facebook-login 16.0.0 is served but keeps the members the app
// calls private): the login is started as an activity for result and its answer, handed back
// through onActivityResult, reaches the registered callback. No Facebook server is reached.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FragmentWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the login screen for result (request code LOGIN_REQUEST_CODE) with the permissions asked
 * under EXTRA_PERMISSIONS. The screen answers RESULT_OK with the token fields (EXTRA_TOKEN,
 * EXTRA_APPLICATION_ID, EXTRA_USER_ID, EXTRA_EXPIRES, EXTRA_PERMISSIONS), RESULT_CANCELED for a
 * cancel, or an EXTRA_ERROR message.
 */
public final class LoginManager {
    public static final Companion Companion = new Companion();
    public static final Set<String> OTHER_PUBLISH_PERMISSIONS =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("ads_management", "create_event", "rsvp_event")));
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final String LOGIN_ACTIVITY = "com.facebook.FacebookActivity";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_APPLICATION_ID = "application_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_EXPIRES = "expires";
    public static final String EXTRA_ERROR = "error";

    private static final LoginManager instance = new LoginManager();

    public static final class Companion {
        public LoginManager getInstance() {
            return instance;
        }
    }

    /** Starts a login through a fragment. */
    public static final class FragmentStartActivityDelegate {
        final FragmentWrapper fragment;

        public FragmentStartActivityDelegate(FragmentWrapper fragment) {
            this.fragment = fragment;
        }
    }

    public void logOut() {
        AccessToken.Companion.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
                callback.onCancel();
            } else {
                String[] granted = data.getStringArrayExtra(EXTRA_PERMISSIONS);
                AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_APPLICATION_ID),
                        data.getStringExtra(EXTRA_USER_ID), new HashSet<>(Arrays.asList(granted == null ? new String[0] : granted)),
                        new Date(data.getLongExtra(EXTRA_EXPIRES, 0L)));
                AccessToken.Companion.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
            return true;
        });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        ((CallbackManagerImpl) callbackManager).unregisterCallback(LOGIN_REQUEST_CODE);
    }

    public LoginClient.Request createLoginRequestWithConfig(LoginConfiguration configuration) {
        return new LoginClient.Request(configuration.getPermissions());
    }

    public void startLogin(FragmentStartActivityDelegate delegate, LoginClient.Request request) {
        Intent intent = new Intent().setClassName(delegate.fragment.getActivity(), LOGIN_ACTIVITY)
                .putExtra(EXTRA_PERMISSIONS, request.getPermissions().toArray(new String[0]));
        delegate.fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
