package com.zalbetor.credit.module.facebook;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import e.o.c.a;
import e.q.n;

import common.credit.app.module.facebook.FacebookLoginResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ties cleanup of the tagged login fragment to the host fragment's lifecycle. It starts observing
 * as soon as it is constructed.
 */
public final class FacebookLogin implements LifecycleObserver {
    public FacebookLoginFragment loginFragment;
    public final Fragment fragment;
    public final String tag = "FacebookLogin";
    public final n<FacebookLoginResult> resultLiveData = new n<>();

    public FacebookLogin(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    public final void removeFragment() {
        FragmentManager it;
        Fragment found;
        Fragment fragment2 = this.fragment;
        // Looks only in the host's child fragment manager, under the tag "FacebookLogin". If
        // nothing is found, loginFragment is left unchanged.
        if (fragment2 != null && (it = fragment2.getChildFragmentManager()) != null && (found = it.findFragmentByTag(this.tag)) != null) {
            a it2 = new a(it);
            Intrinsics.checkNotNullExpressionValue(it2, "it.beginTransaction()");
            it2.o(found);
            it2.h();
            this.loginFragment = null;
        }
    }

    /**
     * Runs when the host is destroyed. It assumes the owner's lifecycle is a LifecycleRegistry;
     * any other type makes the cast throw ClassCastException.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        LifecycleRegistry lifecycle = (LifecycleRegistry) lifecycleOwner.getLifecycle();
        lifecycle.d("removeObserver");
        lifecycle.a_4.e(this);
        removeFragment();
    }
}
