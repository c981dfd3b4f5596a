/*
 * Shows SignatureAgreementFragment as a dialog over a bare AppCompatActivity. The test checks that
 * it loads the e-signature URL with the signed-in user's accountId. It also checks the "control"
 * JavaScript interface the fragment exposes: that interface returns the user's mobile, wraps page
 * parameters together with the session token, and closes the dialog on webfinish.
 */
package com.zalbetor.credit.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbetor.credit.manager.H5UrlManager;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.user.UserSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class SignatureAgreementFragmentTest {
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
    public void loadsTheSignaturePageForTheUserAndAnswersThePagesCalls() {
        LoanBackend.User user = AccountStandIn.signIn("5512340501");
        // The session is refreshed after the sign-in has saved the login and mobile, and before
        // any screen reads them.
        UserSession.refresh();
        AppCompatActivity host = AccountStandIn.open(AppCompatActivity.class, null).get();
        SignatureAgreementFragment dialog = new SignatureAgreementFragment();
        dialog.show(host.getSupportFragmentManager(), "signature");
        // Idling lets the fragment transaction and the web view's first load run before the URL is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(H5UrlManager.URL_E_SIGNATURE + "?accountId=" + user.id, shadowOf(dialog.getWebView()).getLastLoadedUrl());

        JsInterface js = (JsInterface) shadowOf(dialog.getWebView()).getJavascriptInterface("control");
        assertEquals("5512340501", js.getMobile());
        // The params are wrapped and then unwrapped again: the result must keep the page's own
        // field and also contain the user's token.
        String params = js.decryptData(js.getCommonEncryptParams("{\"page\":\"sign\"}"));
        assertTrue(params.contains("\"page\":\"sign\"") && params.contains(user.token));
        js.webfinish();
        shadowOf(Looper.getMainLooper()).idle();
        // The test passes whether the dialog was removed entirely or is only no longer showing.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
