/*
 * Checks NotificationView's show and hide cycle. Showing it sets the "home_push_view" flag in
 * SharedPrefs. After 3.6 s of looper time it is GONE, has called its dismiss listener once and has
 * started no activity. Shown again and tapped on R.id.wm, it starts WebViewActivity with
 * H5UrlManager.URL as the "url" extra and reports a second dismissal. Without @Config, Robolectric
 * uses the application class named in the manifest.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.manager.H5UrlManager;
import com.zalbetor.credit.module.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.base.prefs.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class NotificationViewTest {

    @Test
    public void hidesItselfAfterThreeSecondsAndATapOpensTheNoticePage() {
        AppCompatActivity activity = ThemedActivity.create();
        NotificationView banner = new NotificationView(activity);
        activity.setContentView(banner);
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger dismissed = new AtomicInteger();
        // A Kotlin function type, so the lambda returns Unit.INSTANCE.
        banner.setDismissViewListener(() -> {
            dismissed.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });

        banner.showNotificationView();
        assertTrue(SharedPrefs.getBoolean("home_push_view", false));
        // 3600 ms runs the clock past the three seconds in the test's name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(1, dismissed.get());
        // Hiding on the timer must not open any page.
        assertNull(shadowOf(app).getNextStartedActivity());

        banner.showNotificationView();
        // The 600 ms lets the second show run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        banner.findViewById(R.id.wm).performClick();
        // The page start and the dismissal are only expected once the looper has run after the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5UrlManager.URL, page.getStringExtra("url"));
        // The tap path also reports dismissal, so the counter goes from 1 to 2.
        assertEquals(2, dismissed.get());
    }
}
