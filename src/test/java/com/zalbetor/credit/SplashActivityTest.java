/*
 * Robolectric tests that start SplashActivity and follow the intents it launches: MainActivity for
 * a signed-in user, an unknown token or a device routed straight to main, LoginActivity reached
 * through the home's number field, and a WebViewActivity over MainActivity for a deep link. Checks
 * then read the LoanBackend from StandIn.get(), such as sent codes, stored passwords, analytics
 * events and device-to-user links, or the app's user_session preferences. Since answers come from
 * background work, StandIn.waitFor and nextStartedActivity step the main looper and poll instead
 * of asserting once.
 */
package com.zalbetor.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

import app.analytics.event.Analytics;
import app.shared.core.module.event.AppEvent;
import common.app.core.bus.EventBus;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.review.ReviewStatesTest;
import com.zalbetor.credit.module.home.first.HomeNormalFragment;
import com.zalbetor.credit.module.login.LoginActivity;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.user.UserSession;
import modules.loan.app.util.AbTestTask;

import org.junit.After;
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
        // Starts the backend at most once per JVM and points ApiConfig's base URL at it before any
        // test.
        StandIn.get();
    }

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application before each test, so permission checks in the screens
        // report them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
    }

    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    /** From the launcher to the plain home, where the number is typed: the sign-in page the check opens. */
    private LoginActivity signInPageFor(String mobile) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Setup has already run create, start and resume; the first activity started must be
        // MainActivity.
        Intent next = StandIn.nextStartedActivity(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        HomeNormalFragment home = ReviewStatesTest.homeOf(AccountStandIn.open(MainActivity.class, next).get(), HomeNormalFragment.class);
        ((TextView) home.requireView().findViewById(R.id.o4)).setText(mobile);
        home.requireView().findViewById(R.id.jn).performClick();
        // Clicking R.id.jn with the number typed must start LoginActivity next.
        Intent login = StandIn.nextStartedActivity(app);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return AccountStandIn.open(LoginActivity.class, login).get();
    }

    @Test
    public void aNewNumberFromTheLauncherGetsACodeSignsInAndSetsAPassword() {
        // Each test uses its own number because the backend lives for the whole JVM and keeps the
        // users of earlier tests.
        String mobile = "5512340011";
        LoginActivity login = signInPageFor(mobile);
        // Polls until the backend records a code sent to this number; that same code is then typed
        // into R.id.h2.
        assertTrue(StandIn.waitFor(() -> StandIn.get().login.sentCode(mobile) != null));
        // the code page names the number the code went to
        assertTrue(StandIn.waitFor(() -> ((TextView) login.findViewById(R.id.x1)).getText().toString().contains(mobile)));
        ((TextView) login.findViewById(R.id.h2)).setText(StandIn.get().login.sentCode(mobile));
        login.findViewById(R.id.adk).performClick();
        // R.id.o9 appearing is the sign that the code step ended.
        assertTrue(StandIn.waitFor(() -> login.findViewById(R.id.o9) != null));
        // the user id of the login answer is kept: the analytics events carry it
        String uid = UserSession.currentId();
        assertFalse(uid.isEmpty());
        // Flushed before the check, which reads only the events the backend has received.
        Analytics.Holder.ANALYTICS.flush();
        assertTrue(StandIn.get().events.stream().anyMatch(e -> e.has("uid") && uid.equals(e.get("uid").getAsString())));

        ((TextView) login.findViewById(R.id.o9)).setText("abc12345");
        login.findViewById(R.id.adj).performClick();
        // The backend must store exactly the typed password for this number.
        assertTrue(StandIn.waitFor(() -> "abc12345".equals(StandIn.get().login.password(mobile))));
    }

    @Test
    public void aKnownNumberFromTheLauncherSignsInWithItsPasswordAndTheAccountIsRead() {
        String mobile = "5512340012";
        LoanBackend.User known = StandIn.get().addUser(mobile);
        // The number is known both to the backend and to its login part, with this password.
        StandIn.get().login.addUser(mobile, "abc12345");
        LoginActivity login = signInPageFor(mobile);
        java.util.List<String> events = new java.util.ArrayList<>();
        androidx.lifecycle.Observer<AppEvent> seen = event -> events.add(event.getType());
        EventBus.get(AppEvent.class).observeForever(seen);
        // Emptied right after observing, so only events from this point count, not a value the bus
        // may hand over on subscription.
        events.clear();
        ((TextView) login.findViewById(R.id.wy)).setText("abc12345");
        login.findViewById(R.id.afn).performClick();
        assertTrue(StandIn.waitFor(UserSession::isLoggedIn));
        // the device registers again under the signed-in user's id
        String uid = UserSession.currentId();
        // The backend's userByDevice must map the app's current device id to the signed-in user's
        // id.
        assertTrue(StandIn.waitFor(() -> uid.equals(StandIn.get().userByDevice.get(f.f.a.a.a.getDeviceId()))));

        // once the home's own answer is in (it tells "account_info_update"), the account job the sign-in started keeps the account in the session
        assertTrue(StandIn.waitFor(() -> events.contains("account_info_update")));
        // observeForever has no lifecycle to end it, so the observer is removed by hand.
        EventBus.get(AppEvent.class).removeObserver(seen);
        assertEquals(known.id, uid);
        // State 3 and amount 4321 are set on the backend's account; running the
        // update_account_info job must then write 4321 into the kept user_info text, checked with
        // contains.
        StandIn.get().home.setState(known, 3);
        StandIn.get().home.account(known).addProperty("amount", 4321);
        StandIn.runStartedService(app, "update_account_info");
        assertTrue(StandIn.waitFor(() -> app.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("user_info", "").contains("4321")));
    }

    @Test
    public void aDeviceTheStandInSendsStraightToMainTakesTheAbRoute() {
        LoanBackend backend = StandIn.get();
        // Waits until the app has a device id, then routes that device straight to main in the
        // backend.
        assertTrue(StandIn.waitFor(() -> !f.f.a.a.a.getDeviceId().isEmpty()));
        String device = f.f.a.a.a.getDeviceId();
        backend.directSplashDevices.add(device);
        try {
            // the sign-in registers the device again, and its A/B config is asked anew
            StandIn.signIn(app, backend.addUser("5512340013"));
            // Polls until the A/B config the app holds has splash set to main.
            assertTrue(StandIn.waitFor(() -> f.f.a.a.a.getAbConfig() != null && "main".equals(f.f.a.a.a.getAbConfig().optString("splash"))));
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = StandIn.nextStartedActivity(app);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The default true makes a missing extra fail, so login must be present and false.
            assertFalse(next.getBooleanExtra("login", true));
        } finally {
            // In finally, so the device leaves directSplashDevices whether or not the asserts
            // pass, and the A/B task runs again afterwards.
            backend.directSplashDevices.remove(device);
            AbTestTask.INSTANCE.run();
        }
    }

    @Test
    public void startOfLoggedInUserGoesToMain() {
        LoanBackend.User user = StandIn.get().addUser("5512340001");
        StandIn.signIn(app, user);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.home.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void startWithTokenTheBackendNoLongerKnowsGoesToThePlainHomeAndForgetsIt() {
        // A token the backend doesn't know: the splash must still go to MainActivity and leave the
        // kept token empty or removed.
        app.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit().putString("token", "expired-token").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.home.MainActivity", next.getComponent().getClassName());
        assertEquals("", app.getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("token", ""));
    }

    @Test
    public void deepLinkOpensItsPageOverMain() throws Exception {
        LoanBackend.User user = StandIn.get().addUser("5512340002");
        StandIn.signIn(app, user);
        // The param is URL-encoded JSON; its path coupon/list must open baseUrl + "h5/coupon/list"
        // in WebViewActivity.
        String param = URLEncoder.encode("{\"skipTo\":1,\"path\":\"coupon/list\"}", "UTF-8");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("efectivo://open?param=" + param));
        link.setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        // Started activities come back latest first: the page, then the main screen under it.
        Intent page = StandIn.nextStartedActivity(app);
        assertEquals("com.zalbetor.credit.module.webview.WebViewActivity", page.getComponent().getClassName());
        assertEquals(StandIn.get().baseUrl() + "h5/coupon/list", page.getStringExtra("url"));
        // The intent read after the page must be MainActivity.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNotNull(main);
        assertEquals("com.zalbetor.credit.module.home.MainActivity", main.getComponent().getClassName());
    }

    @Test
    public void savedSplashPictureIsShownBehindTheLogo() throws Exception {
        java.io.File picture = new java.io.File(app.getFilesDir(), "splash_bg");
        // An 8×8 PNG is written to files/splash_bg and recorded by SplashBgManager.save; the
        // quality argument is ignored, as PNG is lossless.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        lib.loan.core.helper.SplashBgManager.save(new com.zalbetor.credit.manager.SplashBgInfo("u", picture.getPath(), true, false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls until the window's decor background is a BitmapDrawable, since the picture may be
        // set after setup returns.
        assertTrue(StandIn.waitFor(() -> splash.getWindow().getDecorView().getBackground() instanceof android.graphics.drawable.BitmapDrawable));
    }
}
