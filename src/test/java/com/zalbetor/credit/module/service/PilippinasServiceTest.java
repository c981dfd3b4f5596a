package com.zalbetor.credit.module.service;

import com.zalbetor.credit.StandIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.util.ViewUtils;

import org.junit.Before;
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

/** Each key_flag job of the service, run as the app starts it, against the stand-in. */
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
        user = backend.addUser("5512349" + (int) (Math.random() * 1000));
        StandIn.signIn(application, user);
    }

    private void run(String flag, String params) {
        Intent intent = new Intent(application, PilippinasService.class).putExtra("key_flag", flag);
        if (params != null) {
            intent.putExtra("key_params", params);
        }
        ServiceController<PilippinasService> controller = Robolectric.buildService(PilippinasService.class, intent);
        controller.create().startCommand(0, 1);
    }

    @Test
    public void configInfoIsKeptWhereTheScreensReadIt() {
        backend.recruit = true;
        run("config_info", null);
        assertTrue(StandInAccess.waitFor(() -> ViewUtils.getConfigInfo() != null));
        assertTrue(ViewUtils.getConfigInfo().getRecruit());
    }

    @Test
    public void accountInfoIsKeptInTheSession() {
        backend.home.setState(user, 3);
        backend.home.account(user).addProperty("amount", 5000);
        run("update_account_info", null);
        assertTrue(StandInAccess.waitFor(() -> application.getSharedPreferences("user_session", Context.MODE_PRIVATE)
                .getString("user_info", "").contains("5000")));
    }

    @Test
    public void couponCountIsKept() {
        List<JsonObject> coupons = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", user.id + "-" + i);
            coupons.add(coupon);
        }
        backend.home.couponsByUser.put(user.id, coupons);
        run("coupon_has", null);
        assertTrue(StandInAccess.waitFor(() -> application.getSharedPreferences("coupon", Context.MODE_PRIVATE).getInt("count", -1) == 3));
        // more coupons than before: the account tab's dot shows them as new
        assertTrue(app.common.base.prefs.SharedPrefs.getBoolean("has_new_coupon", false));
    }

    @Test
    public void splashPictureIsDownloadedForTheSplash() {
        backend.diversionByPlace.put(16, "com.partner.app");
        run("update_splash_img", null);
        assertTrue(StandInAccess.waitFor(() -> SplashBgManager.getSplashBgInfo() != null));
        assertTrue(new File(SplashBgManager.getSplashBgInfo().getPath()).length() > 0);
        assertTrue(StandInAccess.waitFor(() -> application.getSharedPreferences("diversion", Context.MODE_PRIVATE)
                .getString("16", "").contains("com.partner.app")));
    }

    @Test
    public void pushIdIsUploadedOnce() {
        run("upload_push_id", "push-token-1");
        assertTrue(StandInAccess.waitFor(() -> "push-token-1".equals(
                application.getSharedPreferences("push", Context.MODE_PRIVATE).getString("uploaded_id", null))));
        assertEquals("push-token-1", backend.pushIdByUser.get(user.id));
    }

    @Test
    public void protocolsAreSavedForOfflineReading() {
        run("download_protocol", null);
        File page = new File(new File(application.getFilesDir(), "protocol"), "privacy.html");
        assertTrue(StandInAccess.waitFor(page::exists));
    }

    @Test
    public void storeScoreReachesTheBackend() {
        run("upload_gp_score", "5");
        assertTrue(StandInAccess.waitFor(() -> "5".equals(backend.scoreByUser.get(user.id))));
    }

    @Test
    public void cashInfoReachesTheBackend() {
        run("upload_mclc", null);
        assertTrue(StandInAccess.waitFor(() -> backend.cashInfoByUser.containsKey(user.id)));
        assertNotNull(backend.cashInfoByUser.get(user.id).get("model"));
    }

    @Test
    public void cameraPicturesAreDeleted() throws Exception {
        File picture = new File(application.getCacheDir(), "123.jpg");
        assertTrue(picture.createNewFile());
        run("delete_camera_cache", null);
        assertTrue(StandInAccess.waitFor(() -> !picture.exists()));
    }
}
