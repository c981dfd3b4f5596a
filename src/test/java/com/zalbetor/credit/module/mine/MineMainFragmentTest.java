/*
 * Opens the account tab of MainActivity for signed-in users and checks what it shows and where its
 * rows lead. accountTab clicks the tab and waits until its fragment has a view. assertPageLoads
 * opens a row's WebViewActivity, then fetches the loaded URL over HTTP and checks the page title.
 * One test also starts PilippinasService to fetch the config, whose recruit and live-chat switches
 * change the tab and its customer dialog. The last test calls the page's "control" interface to
 * open the store page.
 */
package com.zalbetor.credit.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.m7.imkfsdk.MoorWebCenter;
import com.zalbetor.credit.manager.H5UrlManager;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.service.PilippinasService;
import com.zalbetor.credit.module.webview.JsInterface;
import com.zalbetor.credit.module.webview.WebViewActivity;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.util.ViewUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import backend.LoanBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineMainFragmentTest {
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
    public void theAccountTabShowsTheMaskedNumberAndOpensTheProfile() {
        AccountStandIn.signIn("5512340301");
        MainActivity main = AccountStandIn.openMain().get();
        main.findViewById(R.id.a2p).performClick();
        AccountStandIn.until(() -> main.getCurrentFragment() instanceof MineMainFragment && main.getCurrentFragment().getView() != null);
        MineMainFragment mine = (MineMainFragment) main.getCurrentFragment();
        // The mask keeps the first three and last four digits: 5512340301 shows as 551***0301.
        assertEquals("551***0301", ((TextView) mine.requireView().findViewById(R.id.account_user_mobile)).getText().toString());

        mine.requireView().findViewById(R.id.mine_tv_profile).performClick();
        // The profile row starts MyProfileActivity.
        assertEquals(MyProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The account tab of the main screen, once shown. */
    private static MineMainFragment accountTab(MainActivity main) {
        main.findViewById(R.id.a2p).performClick();
        AccountStandIn.until(() -> main.getCurrentFragment() instanceof MineMainFragment && main.getCurrentFragment().getView() != null);
        return (MineMainFragment) main.getCurrentFragment();
    }

    @Test
    public void theAccountTabShowsItsBanner() {
        AccountStandIn.signIn("5512340302");
        JsonObject banner = new JsonObject();
        banner.addProperty("banner_id", "7");
        // The banner is registered before the main screen opens, so the tab's first banner request
        // finds it.
        AccountStandIn.backend().home.banners.put(12, Collections.singletonList(banner));
        MineMainFragment mine = accountTab(AccountStandIn.openMain().get());
        AccountStandIn.until(() -> mine.requireView().findViewById(R.id.mine_rec_banner).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theConfigIsKeptAndTheServiceChatOpensTheChatPageForTheUsersNumber() throws Exception {
        LoanBackend backend = AccountStandIn.backend();
        AccountStandIn.signIn("5512340303");
        // These switches live on the backend shared by the class. The finally block resets them so
        // later tests see the defaults.
        backend.recruit = true;
        backend.home.config.addProperty("is_live_chat", true);
        try {
            Intent config = new Intent(RuntimeEnvironment.getApplication(), PilippinasService.class).putExtra("key_flag", "config_info");
            // Starting the service with key_flag "config_info" fetches the config. The wait ends
            // once ViewUtils holds it with recruit on.
            Robolectric.buildService(PilippinasService.class, config).create().startCommand(0, 1);
            AccountStandIn.until(() -> ViewUtils.getConfigInfo() != null && ViewUtils.getConfigInfo().getRecruit());
            // the same answer carries the chat switch
            MainActivity main = AccountStandIn.openMain().get();
            AccountStandIn.until(() -> ViewUtils.getConfigInfo().is_live_chat());
            MineMainFragment mine = accountTab(main);
            assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.mine_recruit).getVisibility());
            // The recruit row, visible because of the config, opens a page titled "recruit".
            assertPageLoads(main, mine, R.id.mine_recruit, "recruit");

            mine.requireView().findViewById(R.id.ll_customer).performClick();
            View chat = ShadowDialog.getLatestDialog().findViewById(R.id.ll_live_chat);
            // With is_live_chat on, the customer dialog shows the live-chat row.
            assertEquals(View.VISIBLE, chat.getVisibility());
            chat.performClick();
            MoorWebCenter page = AccountStandIn.open(MoorWebCenter.class, shadowOf(main).getNextStartedActivity()).get();
            assertEquals(main.getString(R.string.mine_live_chat), page.titleView.getText().toString());
            // The chat page loads the chat URL with the signed-in number as its phone parameter.
            assertEquals(H5UrlManager.getCHAT_URL() + "?phone=5512340303", shadowOf(page.webView).getLastLoadedUrl());
        } finally {
            backend.recruit = false;
            backend.home.config.remove("is_live_chat");
        }
    }

    /** The row opens the web screen, whose page the backend serves as a browser asks for it: a page of that name. */
    private static void assertPageLoads(MainActivity main, MineMainFragment mine, int row, String name) throws Exception {
        mine.requireView().findViewById(row).performClick();
        WebViewActivity page = AccountStandIn.open(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // A real GET to the URL the WebView loaded. The URL is the failure message if the status
        // is not 200, and the body must hold the expected title.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + name + "</title>"));
        }
    }

    @Test
    public void theAccountTabsWebPagesLoad() throws Exception {
        AccountStandIn.signIn("5512340308");
        MainActivity main = AccountStandIn.openMain().get();
        MineMainFragment mine = accountTab(main);
        // Each row is checked in turn on the same main screen and tab.
        assertPageLoads(main, mine, R.id.mine_ail_about, "about");
        assertPageLoads(main, mine, R.id.mine_ail_help, "help");
        assertPageLoads(main, mine, R.id.mine_tv_history, "history");
        assertPageLoads(main, mine, R.id.mine_tv_coupon, "coupon");
    }

    @Test
    public void aPageAskingForTheNewVersionOpensTheAppsStorePage() {
        AccountStandIn.signIn("5512340304");
        MainActivity main = AccountStandIn.openMain().get();
        accountTab(main).requireView().findViewById(R.id.mine_ail_about).performClick();
        WebViewActivity about = AccountStandIn.open(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).get();
        WebView web = about.findViewById(R.id.web_view);
        // The interface is added only after the page is set up, so the test polls for it.
        AccountStandIn.until(() -> shadowOf(web).getJavascriptInterface("control") != null);
        // The empty loop empties the queue of started services, so the final assertNull sees only
        // services the update click starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        ((JsInterface) shadowOf(web).getJavascriptInterface("control")).onClick("update_version", null);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // the store page only: no score is sent
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
