/*
 * Robolectric tests of PilippinasService's jobs: each test makes the job run and then waits until
 * its effect shows up in the app's preferences, files or view utilities, or in the LoanBackend's
 * per-user records. The service is chosen by the "key_flag" extra, with "key_params" added only
 * when given. Some tests start the job directly through run(). Others open the screen that starts
 * it, or call the handler that does, and let StandIn.runStartedService carry out that start. Every
 * test signs in a fresh user before it runs and closes the screens it opened afterwards. Because
 * answers arrive on other threads, every check waits through StandInAccess.waitFor rather than
 * asserting at once.
 */
package com.zalbetor.credit.module.service;

import com.zalbetor.credit.StandIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.util.ViewUtils;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import app.common.base.prefs.SharedPrefs;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import shared.app.core.dialog.popup.PopupDialog;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.LoanBackend;
import lib.loan.core.helper.SplashBgManager;

/** Each key_flag job of the service, run as the app starts it (from its place, where the app has one), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PilippinasServiceTest {
    private Application application;
    private LoanBackend backend;
    private LoanBackend.User user;

    @BeforeClass
    public static void standIn() {
        StandInAccess.backend();
    }

    @Before
    public void signIn() {
        application = RuntimeEnvironment.getApplication();
        backend = StandInAccess.backend();
        // The mobile is a fixed prefix plus a random number from 0 to 999, so a Math.random() of
        // 0.4217 gives "5512349421" and tests rarely share one user.
        user = backend.addUser("5512349" + (int) (Math.random() * 1000));
        StandIn.signIn(application, user);
    }

    /**
     * Delivers one start the way the system would: create() first, then startCommand with flags 0
     * and start id 1. Every call in this class passes null params, so the intent carries
     * "key_flag" alone.
     */
    private void run(String flag, String params) {
        Intent intent = new Intent(application, PilippinasService.class).putExtra("key_flag", flag);
        if (params != null) {
            intent.putExtra("key_params", params);
        }
        ServiceController<PilippinasService> controller = Robolectric.buildService(PilippinasService.class, intent);
        controller.create().startCommand(0, 1);
    }

    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void theHomeAsksForTheConfigAndItIsKeptWhereTheScreensReadIt() {
        // The config answer then carries recruit true, which the last assertion reads back through
        // ViewUtils to show that the answer was stored and not only received.
        backend.recruit = true;
        AccountStandIn.openMain();
        // Opening the main screen makes the app start the service with "config_info", and
        // runStartedService carries out that start.
        StandIn.runStartedService(application, "config_info");
        assertTrue(StandInAccess.waitFor(() -> ViewUtils.getConfigInfo() != null));
        assertTrue(ViewUtils.getConfigInfo().getRecruit());
    }

    @Test
    public void theHomesScorePopupSendsTheScoreWhenTapped() {
        AccountStandIn.openMain();
        assertTrue(StandInAccess.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupDialog));
        // The score is read before the tap, with 0 as the default when none is stored, so the
        // backend must record exactly the value the popup had at that moment.
        String shown = String.valueOf(SharedPrefs.getInt("google_score", 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.home_popup_action).performClick();
        StandIn.runStartedService(application, "upload_gp_score");
        assertTrue(StandInAccess.waitFor(() -> shown.equals(backend.scoreByUser.get(user.id))));
    }

    @Test
    public void couponCountIsKept() {
        // Three coupons with ids "<user id>-0" to "-2" are filed under this user, so the job's
        // count must come out as 3.
        List<JsonObject> coupons = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", user.id + "-" + i);
            coupons.add(coupon);
        }
        backend.home.couponsByUser.put(user.id, coupons);
        run("coupon_has", null);
        // The default of -1 keeps a missing "count" key from passing the check by chance.
        assertTrue(StandInAccess.waitFor(() -> application.getSharedPreferences("coupon", Context.MODE_PRIVATE).getInt("count", -1) == 3));
        // more coupons than before: the account tab's dot shows them as new
        assertTrue(app.common.base.prefs.SharedPrefs.getBoolean("has_new_coupon", false));
    }

    @Test
    public void splashPictureIsDownloadedForTheSplash() {
        // Place 16 is mapped to a package, and the last wait expects the "diversion" preferences
        // to hold it under the key "16".
        backend.diversionByPlace.put(16, "com.partner.app");
        run("update_splash_img", null);
        assertTrue(StandInAccess.waitFor(() -> SplashBgManager.getSplashBgInfo() != null));
        // A length above zero means the picture's bytes were written, not just an empty file
        // created.
        assertTrue(new File(SplashBgManager.getSplashBgInfo().getPath()).length() > 0);
        assertTrue(StandInAccess.waitFor(() -> application.getSharedPreferences("diversion", Context.MODE_PRIVATE)
                .getString("16", "").contains("com.partner.app")));
    }

    @Test
    public void aNewPushTokenIsUploadedAndAPushIsPostedForTheTapReceiver() throws Exception {
        // as the push SDK calls the app's handler
        PushMessagingService push = Robolectric.buildService(PushMessagingService.class).create().get();
        // The token is handed over as the push SDK would hand it, and the upload job then stores
        // it against this user's id.
        push.onNewToken("push-token-1");
        StandIn.runStartedService(application, "upload_push_id");
        assertTrue(StandInAccess.waitFor(() -> "push-token-1".equals(backend.pushIdByUser.get(user.id))));

        // A data message that skips to "h5" with a URL must post exactly one notification. Sending
        // that notification's content intent must open WebViewActivity with the same URL in its
        // "url" extra.
        push.onMessageReceived(new RemoteMessage.Builder("sender@gcm.googleapis.com")
                .addData("id", "push-7").addData("skipto", "h5").addData("url", backend.baseUrl() + "h5/coupon/list").build());
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        Intent page = StandIn.nextStartedActivity(application);
        assertEquals("com.zalbetor.credit.module.webview.WebViewActivity", page.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "h5/coupon/list", page.getStringExtra("url"));
    }

    @Test
    public void protocolsAreSavedForOfflineReading() {
        run("download_protocol", null);
        // Only the existence of "privacy.html" under files/protocol is checked, not its content.
        File page = new File(new File(application.getFilesDir(), "protocol"), "privacy.html");
        assertTrue(StandInAccess.waitFor(page::exists));
    }

}
