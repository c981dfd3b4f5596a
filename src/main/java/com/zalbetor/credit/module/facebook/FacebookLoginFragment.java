/*
 * Runs a Facebook read-permission login from inside a fragment and publishes the outcome through
 * resultLiveData. onCreate creates a CallbackManager and registers it, with a
 * FacebookLoginCallback, on the shared LoginManager. login() clears any current token, checks the
 * requested permissions and starts the login activity through this fragment. The activity result
 * comes back through onActivityResult into the callback manager, and onDestroy unregisters that
 * manager. The static _access$ helpers give outside code the tag, a way to post a result and the
 * unregister step.
 */
package com.zalbetor.credit.module.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FragmentWrapper;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginConfiguration;
import com.facebook.login.LoginManager;
import com.zalbetor.credit.base.BaseFragment;

import androidx.lifecycle.MutableLiveData;

import common.credit.app.module.facebook.FacebookLoginCallback;
import common.credit.app.module.facebook.FacebookLoginResult;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class FacebookLoginFragment extends BaseFragment {
    /**
     * This is null until onCreate. Every use checks for null, so calls made before onCreate are
     * skipped.
     */
    public CallbackManager callbackManager;
    public final String TAG = "FacebookLoginFragment";
    /**
     * If the setter replaces this instance, observers of the old instance receive no later
     * results.
     */
    public MutableLiveData<FacebookLoginResult> resultLiveData = new MutableLiveData<>();

    public static final String _access$getTAG(FacebookLoginFragment fragment) {
        return fragment.TAG;
    }

    public static final void _access$postValue(FacebookLoginFragment fragment, FacebookLoginResult result) {
        // postValue may be called from any thread. If several posts happen before the main thread
        // runs, only the last value is delivered.
        fragment.resultLiveData.postValue(result);
    }

    public static final void _access$unRegister(FacebookLoginFragment fragment) {
        CallbackManager callbackManager2 = fragment.callbackManager;
        if (callbackManager2 != null) {
            LoginManager.Companion.getInstance().unregisterCallback(callbackManager2);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public MutableLiveData<FacebookLoginResult> getResultLiveData() {
        return this.resultLiveData;
    }

    public void login() {
        // Logging out first means each call to login starts with no current access token.
        if (AccessToken.Companion.getCurrentAccessToken() != null) {
            LoginManager.Companion.getInstance().logOut();
        }
        LoginManager loginManager = LoginManager.Companion.getInstance();
        Collection stringArrayList = CollectionsKt.arrayListOf("public_profile", "email");
        Intrinsics.checkNotNullParameter(this, "fragment");
        Intrinsics.checkNotNullParameter(stringArrayList, "permissions");
        FragmentWrapper fragmentWrapper = new FragmentWrapper(this);
        // Only read permissions may be requested here
        for (String permission : (Collection<String>) stringArrayList) {
            boolean isPublishPermission = false;
            // The check is case-sensitive. "email" passes, while "publish_actions" or any name
            // starting with "manage" throws before any login starts.
            if (permission != null && (StringsKt.startsWith(permission, "publish", false) || StringsKt.startsWith(permission, "manage", false)
                    || LoginManager.OTHER_PUBLISH_PERMISSIONS.contains(permission))) {
                isPublishPermission = true;
            }
            if (isPublishPermission) {
                throw new FacebookException("Cannot pass a publish or manage permission (" + permission
                        + ") to a request for read authorization");
            }
        }
        LoginConfiguration loginConfig = new LoginConfiguration(stringArrayList, null, 2);
        Intrinsics.checkNotNullParameter(fragmentWrapper, "fragment");
        Intrinsics.checkNotNullParameter(loginConfig, "loginConfig");
        LoginClient.Request request = loginManager.createLoginRequestWithConfig(loginConfig);
        // The delegate starts the login activity from this fragment, so the result comes back to
        // onActivityResult below.
        loginManager.startLogin(new LoginManager.FragmentStartActivityDelegate(fragmentWrapper), request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CallbackManager callbackManager2 = this.callbackManager;
        if (callbackManager2 != null) {
            // Without this forwarding, the registered callback would never receive the login
            // outcome.
            callbackManager2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is created and registered on every create, including recreation from saved
        // state, so login results are handled and onDestroy has a callback to unregister.
        if (this.callbackManager == null) {
            // The null check stops one instance from registering a second callback.
            this.callbackManager = new CallbackManagerImpl();
            LoginManager.Companion.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback(this, new FacebookLoginResult()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallbackManager callbackManager2 = this.callbackManager;
        if (callbackManager2 != null) {
            // Unregistering stops the shared LoginManager from holding this fragment's callback
            // after the fragment is destroyed.
            LoginManager.Companion.getInstance().unregisterCallback(callbackManager2);
        }
    }

    public void setResultLiveData(MutableLiveData<FacebookLoginResult> mutableLiveData) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "<set-?>");
        this.resultLiveData = mutableLiveData;
    }
}
