// Stand-in for the Facebook login SDK (facebook-login 16.0.0 is served but keeps the members the app
// calls private): the login is started as an activity for result and its answer, handed back
// through onActivityResult, reaches the registered callback. No Facebook server is reached.
package com.facebook.internal;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class FragmentWrapper {
    private final Fragment fragment;

    public FragmentWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public android.app.Activity getActivity() {
        return fragment.getActivity();
    }
}
