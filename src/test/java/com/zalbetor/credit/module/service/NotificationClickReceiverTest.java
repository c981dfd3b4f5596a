/*
 * Checks where a tapped notification leads. tap sends a broadcast to NotificationClickReceiver
 * with the push id, the page type under skipto and a url, and each test reads the next started
 * activity. A signed-in user with type h5 and a url gets the web page, started with
 * FLAG_ACTIVITY_NEW_TASK, and the click is reported to the backend; a signed-out user gets the
 * login screen; a signed-in user with no url gets the main screen.
 */
package com.zalbetor.credit.module.service;

import com.zalbetor.credit.StandIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoanBackend;
import com.zalbetor.credit.StandInAccess;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {
    private Application app;

    @BeforeClass
    public static void standIn() {
        // StandInAccess.backend is called once before the tests, ahead of any broadcast.
        StandInAccess.backend();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Fields a test leaves blank are sent as empty strings, not left out of the intent.
     */
    private void tap(String id, String skipTo, String url) {
        Intent tap = new Intent(app, NotificationClickReceiver.class);
        tap.putExtra("id", id);
        tap.putExtra("skipto", skipTo);
        tap.putExtra("url", url);
        app.sendBroadcast(tap);
    }

    private boolean clickReported(String id) {
        // waitFor reruns the scan until a reported click carries the id or the wait ends; the list
        // is locked for each scan since the test reads it while clicks are being reported.
        return StandInAccess.waitFor(() -> {
            synchronized (StandInAccess.backend().pushClicks) {
                for (JsonObject click : StandInAccess.backend().pushClicks) {
                    if (id.equals(click.get("id").getAsString())) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void tapOfLoggedInUserOpensThePushPageAndReportsTheClick() {
        LoanBackend.User user = StandInAccess.backend().addUser("5512340003");
        StandIn.signIn(app, user);
        tap("push-77", "h5", "https://example.invalid/promo");
        Intent next = StandInAccess.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.webview.WebViewActivity", next.getComponent().getClassName());
        assertEquals("https://example.invalid/promo", next.getStringExtra("url"));
        // A receiver starts activities without an activity context, which Android requires to
        // carry the new-task flag.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(clickReported("push-77"));
    }

    @Test
    public void tapOfLoggedOutUserGoesToLogin() {
        // No sign-in here: a signed-out tap goes to login even with no page type or url.
        tap("push-78", "", "");
        Intent next = StandInAccess.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.login.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void tapWithoutAPageOpensMainForLoggedInUser() {
        LoanBackend.User user = StandInAccess.backend().addUser("5512340004");
        StandIn.signIn(app, user);
        // An empty id and an empty url with type h5 fall back to the main screen.
        tap("", "h5", "");
        Intent next = StandInAccess.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.home.MainActivity", next.getComponent().getClassName());
    }
}
