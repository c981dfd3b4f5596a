/*
 * Robolectric tests of MoorWebCenter opened with the OpenUrl and titleName extras: one checks the
 * title, the loaded page and the file-chooser round trip through the web chrome client, the other
 * checks which keys finish the activity. AccountStandIn.backend() runs once before both.
 */
package com.m7.imkfsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import com.zalbetor.credit.standin.AccountStandIn;

import lib.core.app.net.ApiConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MoorWebCenterTest {

    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @Test
    public void showsThePageUnderItsTitleAndAnswersTheFileChooserWithTheFile() {
        // The page sits under the app's configured base URL, so the loaded URL can be compared
        // exactly.
        String page = ApiConfig.endpoints.baseUrl + "h5/chat";
        Intent intent = new Intent().putExtra("OpenUrl", page).putExtra("titleName", "Ayuda");
        MoorWebCenter activity = Robolectric.buildActivity(MoorWebCenter.class, intent).setup().get();
        assertEquals("Ayuda", activity.titleView.getText().toString());
        assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());

        List<Uri[]> answers = new ArrayList<>();
        // Each callback call adds its array, so the list's size counts how often the page was
        // answered.
        ValueCallback<Uri[]> callback = answers::add;
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // True tells the WebView the page will be answered later through this callback, not right
        // away.
        assertTrue(chrome.onShowFileChooser(activity.webView, callback, null));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A file URI returned under request code 10000 must reach the callback once, as a
        // one-element array equal to Uri.fromFile of the same path, and the kept callback must
        // then be cleared.
        activity.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/id.jpg")));
        assertEquals(1, answers.size());
        assertEquals(Uri.fromFile(new java.io.File("/sdcard/id.jpg")), answers.get(0)[0]);
        assertNull(activity.filePathCallback);
    }

    @Test
    public void aVolumeKeyLeavesThePageOpenAndBackClosesIt() {
        Intent intent = new Intent().putExtra("OpenUrl", ApiConfig.endpoints.baseUrl + "h5/chat").putExtra("titleName", "Ayuda");
        MoorWebCenter activity = Robolectric.buildActivity(MoorWebCenter.class, intent).setup().get();
        // Volume down must leave the activity running; back must finish it.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
