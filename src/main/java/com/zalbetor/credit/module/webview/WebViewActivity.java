/*
 * Hosts one WebViewFragment in a full-screen container. onCreate copies the URL, the title flag
 * and the back-key interception flag from the launching intent into the fragment's arguments,
 * switches it into the container and keeps the tag the switcher returns. A back press goes to the
 * hosted fragment first, and the activity acts only when the fragment declines it.
 */
package com.zalbetor.credit.module.webview;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalbetor.credit.base.BaseActivity;
import com.zalbetor.credit.base.BaseFragment;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import f.j.a.j0.FragmentSwitcher;
import lib.app.core.helper.NavigationHelper;

public final class WebViewActivity extends BaseActivity  {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHOW_TITLE = "show_title";
    public static final String FROM_NORMAL = "normal";
    public static final String FROM_SPLASH = "splash";
    public static final String EXTRA_INTERCEPT_WEBVIEW_BACK_KEY="intercept_webview_back_key";
    public static final WebViewCompanion Companion = new WebViewCompanion();

    /**
     * Tag of the hosted fragment, later used by onBackPressed to find it; still null when the
     * first switch is made in onCreate.
     */
    public String fragmentTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.b8);

        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", getIntent().getStringExtra(EXTRA_URL));
        // The title shows unless the caller passes false, while back-key interception stays off
        // unless the caller passes true.
        bundle.putBoolean("show_title", getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true));
        bundle.putBoolean(EXTRA_INTERCEPT_WEBVIEW_BACK_KEY, getIntent().getBooleanExtra(EXTRA_INTERCEPT_WEBVIEW_BACK_KEY, false));
        fragment.setArguments(bundle);

        fragmentTag = FragmentSwitcher.INSTANCE.switchTo(getSupportFragmentManager(), R.id.p9, fragment, fragmentTag);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentMgr = getSupportFragmentManager();
        Fragment tagged = fragmentMgr.findFragmentByTag(fragmentTag);
        BaseFragment fragment = null;
        if (tagged == null) {
            // fall back to whatever fragment sits in the container
            Fragment contained = fragmentMgr.findFragmentById(R.id.p9);
            if (contained instanceof BaseFragment) {
                fragment = (BaseFragment) contained;
            }
        } else if (tagged instanceof BaseFragment) {
            fragment = (BaseFragment) tagged;
        }
        // A false return means the fragment did not handle back, so the activity re-navigates with
        // its own launch intent and closes; when no BaseFragment is found nothing happens and the
        // activity stays open.
        if (fragment != null && !fragment.onFragmentBackPressed()) {
            NavigationHelper.navigate(this, getIntent());
            finish();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public static final class WebViewCompanion {
    }
}
