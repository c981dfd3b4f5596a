package com.zalbetor.credit.module.home;

import static com.zalbetor.credit.module.home.review.ReviewStatesTest.homeOf;
import static com.zalbetor.credit.module.home.review.ReviewStatesTest.untilPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.manager.H5UrlManager;
import com.zalbetor.credit.module.home.advance.LoanOnlineFragment;
import com.zalbetor.credit.module.home.blacklist.BlackListFragment;
import com.zalbetor.credit.module.home.review.ReviewNewFragment;
import com.zalbetor.credit.module.loanfailed.LoanFailedFragment;
import com.zalbetor.credit.module.messagecenter.MessageCenterActivity;
import com.zalbetor.credit.module.process.bank.BankListSelectActivity;
import com.zalbetor.credit.view.BaseInfoView;
import com.zalbetor.credit.view.method.LoanMethodView;
import com.base.lib.prefs.BooleanPrefs;
import com.zalbetor.credit.module.refused.RefusedFragment;
import com.zalbetor.credit.standin.AccountStandIn;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class OutcomeStatesTest {

    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    private static MainActivity mainFor(LoanBackend.User user, int state, String key, Object value) {
        AccountStandIn.backend().home.setState(user, state);
        if (key != null) {
            AccountStandIn.backend().home.account(user).addProperty(key, String.valueOf(value));
        }
        return AccountStandIn.openMain().get();
    }

    @Test
    public void aRefusedUserSeesTheRefusedPageWhoseNoticeIconOpensTheMessages() {
        MainActivity main = mainFor(AccountStandIn.signIn("5512340201"), 3, "new_msg", 1);
        RefusedFragment refused = untilPage(main, RefusedFragment.class, page -> page.findViewById(R.id.toolbar_point).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refused.requireView().findViewById(R.id.a32).getVisibility());

        refused.requireView().findViewById(R.id.toolbar_notify).performClick();
        Intent messages = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(0, messages.getIntExtra("from", -1));
    }

    @Test
    public void aBlackListedUserSeesTheBareBlackListPageAndAPullReadsTheStateAgain() {
        LoanBackend.User user = AccountStandIn.signIn("5512340202");
        MainActivity main = mainFor(user, 7, null, null);
        BlackListFragment black = homeOf(main, BlackListFragment.class);
        assertNull(black.getToolbar());

        AccountStandIn.backend().home.setState(user, 3);
        black.onPullToRefresh();
        homeOf(main, RefusedFragment.class);
    }

    @Test
    public void aDisbursingLoanShowsItsAmountAndOpensTheBill() {
        MainActivity main = mainFor(AccountStandIn.signIn("5512340203"), 5, "disburse_amount", 3500);
        LoanOnlineFragment online = untilPage(main, LoanOnlineFragment.class,
                page -> ((TextView) page.findViewById(R.id.acq)).getText().toString().contains("3,500"));
        online.requireView().findViewById(R.id.aj2).performClick();
        assertEquals(H5UrlManager.getBILL_URL(), shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aFailedPayoutShowsWhyAndANewCardPutsTheOrderBackInReview() {
        BooleanPrefs.putString("payment_type", "{\"clabe\":false,\"bank_card\":true}");
        LoanBackend.User user = AccountStandIn.signIn("5512340204");
        MainActivity main = mainFor(user, 8, "failed_reason", "Cuenta cancelada");
        LoanFailedFragment failed = untilPage(main, LoanFailedFragment.class,
                page -> "Cuenta cancelada".contentEquals(((TextView) page.findViewById(R.id.agj)).getText()));

        // the bank comes from the bank list, handed back as Android hands a result
        failed.requireView().findViewById(R.id.ef).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(BankListSelectActivity.class.getName(), list.getComponent().getClassName());
        Intent bank = new Intent().putExtra("bank_name", "BANAMEX").putExtra("bank_code", "40002").putExtra("bank_prefix", "002");
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, bank);
        assertEquals("BANAMEX", ((BaseInfoView) failed.requireView().findViewById(R.id.ef)).getViewText());

        ((LoanMethodView) failed.requireView().findViewById(R.id.od)).setBankNo("1234567890123456");
        failed.requireView().findViewById(R.id.afz).performClick();
        homeOf(main, ReviewNewFragment.class);
        assertEquals(1, AccountStandIn.backend().home.account(user).get("user_order_classify").getAsInt());
        assertEquals("1234567890123456", AccountStandIn.backend().home.account(user).getAsJsonObject("account_profile")
                .getAsJsonObject("bank_card").get("bank_no").getAsString());
    }

    @Test
    public void aCardNumberOfTheWrongLengthIsRefusedInPlaceAndNotSent() {
        BooleanPrefs.putString("payment_type", "{\"clabe\":false,\"bank_card\":true}");
        LoanBackend.User user = AccountStandIn.signIn("5512340206");
        MainActivity main = mainFor(user, 8, null, null);
        LoanFailedFragment failed = homeOf(main, LoanFailedFragment.class);
        ((LoanMethodView) failed.requireView().findViewById(R.id.od)).setBankInfo("BANAMEX", "40002", "002");
        ((LoanMethodView) failed.requireView().findViewById(R.id.od)).setBankNo("123456");
        TextView error = failed.requireView().findViewById(R.id.eg).findViewById(R.id.fv);
        failed.requireView().findViewById(R.id.afz).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().contains(main.getString(R.string.bk)));
        assertEquals(8, AccountStandIn.backend().home.account(user).get("user_order_classify").getAsInt());
    }

    @Test
    public void aFirstLoanInReviewWithTheFakePayoutPageShowsTheHomeWebPage() throws Exception {
        LoanBackend.User user = AccountStandIn.signIn("5512340205");
        JsonObject fake = new JsonObject();
        fake.addProperty("is_show_page", true);
        AccountStandIn.backend().home.account(user).add("fake_disburse", fake);
        MainActivity main = mainFor(user, 1, null, null);
        HomeWebviewFragment web = homeOf(main, HomeWebviewFragment.class);
        AccountStandIn.until(() -> web.getChildFragmentManager().findFragmentById(R.id.qb) != null);
        WebView page = web.getChildFragmentManager().findFragmentById(R.id.qb).requireView().findViewById(R.id.web_view);
        assertEquals(H5UrlManager.getHOME_URL(), shadowOf(page).getLastLoadedUrl());
        // the page is there to load, and so is the agreement page
        assertEquals(200, ((HttpURLConnection) new URL(H5UrlManager.getHOME_URL()).openConnection()).getResponseCode());
        assertEquals(200, ((HttpURLConnection) new URL(H5UrlManager.protocolUrl).openConnection()).getResponseCode());
    }
}
