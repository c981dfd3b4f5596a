/*
 * Robolectric tests of WebViewActivity. Opened from the splash with a page URL, it must load that
 * page, show its toolbar and answer the "control" interface with the signed-in mobile. On back it
 * must finish and start MainActivity. A second test checks the WebViewClient's link handling:
 * links under ApiConfig's base URL stay in the web view, while links to another site go out as an
 * ACTION_VIEW intent. link() builds the minimal request that check needs.
 */
package com.zalbetor.credit.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.core.app.net.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /** No screen outlives its test (they observe the app-wide buses). */
    @After
    public void destroy() {
        AccountStandIn.closeScreens();
    }


    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @Test
    public void showsTheGivenPageAndGoesBackToMainWhenTheSplashOpenedIt() {
        AccountStandIn.signIn("5512349201");
        String page = ApiConfig.endpoints.baseUrl + "h5/protocol/coupon";
        // FROM_SPLASH is the only marker of the screen's origin in this test, and the back step
        // expects MainActivity to follow.
        Intent intent = new Intent().putExtra(WebViewActivity.EXTRA_URL, page)
                .putExtra(WebViewActivity.EXTRA_FROM, WebViewActivity.FROM_SPLASH);
        WebViewActivity activity = AccountStandIn.open(WebViewActivity.class, intent).get();
        // Idling runs the load that the screen posts, so getLastLoadedUrl is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_toolbar).getVisibility());
        // the page's call to the app's interface is answered
        assertEquals("5512349201", ((JsInterface) shadowOf(web).getJavascriptInterface("control")).getMobile());

        // Back must both finish the screen and start MainActivity; both are checked.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("com.zalbetor.credit.module.home.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() {
        // No user is signed in for this test; link handling needs only the page.
        String page = ApiConfig.endpoints.baseUrl + "h5/protocol/coupon";
        WebViewActivity activity = AccountStandIn.open(WebViewActivity.class, new Intent().putExtra(WebViewActivity.EXTRA_URL, page)).get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the web view loads the link itself, while true means the client took it
        // over; in that case the next started activity is the ACTION_VIEW intent with the link as
        // its data.
        assertFalse(client.shouldOverrideUrlLoading(web, link(ApiConfig.endpoints.baseUrl + "h5/protocol/privacy")));
        assertTrue(client.shouldOverrideUrlLoading(web, link("https://example.org/offer")));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/offer", opened.getDataString());
    }

    /**
     * An anonymous request in which only the URL varies: it is a main-frame GET, carries a user
     * gesture, is not a redirect and has no headers.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public java.util.Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
    }
}
