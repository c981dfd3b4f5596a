/*
 * Ties a Facebook login helper to the lifecycle of a host fragment. The constructor registers the
 * object as an observer of the host's lifecycle. On ON_DESTROY the object unregisters itself and
 * removes any child fragment stored under the tag "FacebookLogin" from the host's child fragment
 * manager. Results are exposed through resultLiveData, a MediatorLiveData that LoginSourceObserver
 * fills by copying each value from a source LiveData.
 */
package com.zalbetor.credit.module.facebook;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.login.LoginResult;

import common.credit.app.module.facebook.FacebookLoginResult;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookLogin implements LifecycleObserver {
    public FacebookLoginFragment loginFragment;
    public final Fragment fragment;
    /**
     * The login fragment is looked up under this tag in the host's child fragment manager.
     */
    public final String tag = "FacebookLogin";
    public final MediatorLiveData<FacebookLoginResult> resultLiveData = new MediatorLiveData<>();

    public FacebookLogin(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    public final void removeFragment() {
        FragmentManager it;
        Fragment found;
        Fragment fragment2 = this.fragment;
        // Nothing happens when no child is found under the tag, and loginFragment then keeps its
        // current value.
        if (fragment2 != null && (it = fragment2.getChildFragmentManager()) != null && (found = it.findFragmentByTag(this.tag)) != null) {
            FragmentTransaction it2 = it.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(it2, "it.beginTransaction()");
            it2.remove(found);
            // Allowing state loss lets the removal run after the host has saved its state, where a
            // plain commit would throw IllegalStateException.
            it2.commitAllowingStateLoss();
            this.loginFragment = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        // The cast needs the owner's lifecycle to be a LifecycleRegistry, as a Fragment's
        // lifecycle is; any other kind throws ClassCastException.
        LifecycleRegistry lifecycle = (LifecycleRegistry) lifecycleOwner.getLifecycle();
        lifecycle.removeObserver(this);
        removeFragment();
    }

    /** What a login gave: the SDK's result. */
    public static final class Result {
        public final LoginResult loginResult;

        public Result(LoginResult loginResult) {
            this.loginResult = loginResult;
        }

        public LoginResult getLoginResult() {
            return loginResult;
        }
    }

    /** Passes each answer of the login fragment on to the login's resultLiveData. */
    public static final class LoginSourceObserver implements Observer<FacebookLoginResult> {
        private final FacebookLogin login;
        private final LiveData<FacebookLoginResult> source;

        public LoginSourceObserver(FacebookLogin login, LiveData<FacebookLoginResult> source) {
            this.login = login;
            this.source = source;
        }

        @Override
        public void onChanged(FacebookLoginResult result) {
            // setValue must run on the main thread, and it does here because LiveData calls
            // onChanged on that thread.
            login.resultLiveData.setValue(result);
        }
    }
}
