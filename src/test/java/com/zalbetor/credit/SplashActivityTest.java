package com.zalbetor.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @BeforeClass
    public static void standIn() {
        StandIn.get();
    }

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void coldStartOfNewUserGoesToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.login.LoginActivity", next.getComponent().getClassName());
    }

    /** What a finished sign-in leaves in the app: the stand-in's session token and user id. */
    private void signIn(String token, String uid) {
        app.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("uid", uid).commit();
    }

    @Test
    public void startOfLoggedInUserGoesToMain() {
        LoanBackend.User user = StandIn.get().addUser("5512340001");
        signIn(user.token, user.id);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.home.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void startWithTokenTheBackendNoLongerKnowsGoesToLoginAndForgetsIt() {
        signIn("expired-token", "4242");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.login.LoginActivity", next.getComponent().getClassName());
        assertEquals("", app.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("token", ""));
    }

    @Test
    public void deepLinkOpensItsPageOverMain() throws Exception {
        LoanBackend.User user = StandIn.get().addUser("5512340002");
        signIn(user.token, user.id);
        String param = URLEncoder.encode("{\"skipTo\":1,\"path\":\"coupon/list\"}", "UTF-8");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("efectivo://open?param=" + param));
        link.setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        // Started activities come back latest first: the page, then the main screen under it.
        Intent page = StandIn.nextStartedActivity(app);
        assertEquals("com.zalbetor.credit.module.webview.WebViewActivity", page.getComponent().getClassName());
        assertEquals(StandIn.get().baseUrl() + "h5/coupon/list", page.getStringExtra("url"));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNotNull(main);
        assertEquals("com.zalbetor.credit.module.home.MainActivity", main.getComponent().getClassName());
    }

    @Test
    public void savedSplashPictureIsShownBehindTheLogo() throws Exception {
        java.io.File picture = new java.io.File(app.getFilesDir(), "splash_bg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        lib.loan.core.helper.SplashBgManager.save(new com.zalbetor.credit.manager.SplashBgInfo("u", picture.getPath(), true, false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(StandIn.waitFor(() -> splash.getWindow().getDecorView().getBackground() instanceof android.graphics.drawable.BitmapDrawable));
    }
}
