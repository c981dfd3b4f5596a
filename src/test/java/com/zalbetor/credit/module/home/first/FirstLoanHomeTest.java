/*
 * These Robolectric tests drive the first-loan home screens inside MainActivity against the
 * LoanBackend that AccountStandIn returns. They assert both what the views show and what the
 * backend's maps record. Each test signs a user in, with every form answered when it goes through
 * applicant, opens MainActivity and finds the home fragment with homeOf. It then waits on
 * asynchronous loads with AccountStandIn.until before clicking views by id. The backend's maps are
 * read and written by every test, so tests that add a notice, a product or a device answer remove
 * it again in a finally block.
 */
package com.zalbetor.credit.module.home.first;

import static com.zalbetor.credit.module.home.review.ReviewStatesTest.homeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.notice.NoticeDetailActivity;
import com.zalbetor.credit.module.home.review.ReviewNewFragment;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.view.FlowLayout;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AlertDialog;
import backend.HomeEndpoints;
import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class FirstLoanHomeTest {

    /** Each test starts as a fresh install: no session and no account answer kept from an earlier test. */
    @Before
    public void freshStart() {
        com.zalbetor.credit.user.UserSession.clearSession();
    }

    /** No screen outlives its test (it would keep observing the app-wide buses). */
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    /**
     * Runs once before any test, so the backend exists before the first screen opens; the returned
     * backend is not kept here.
     */
    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    /** A notice of type 1 shown from now for a day, as the backend keeps it. */
    public static JsonObject notice(String title, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("title", title);
        notice.addProperty("content", content);
        // The type value is sent as the backend keeps notices; the tests only check that a notice
        // of this type reaches the screen.
        notice.addProperty("type", 1);
        // The start is the current time in milliseconds, so the notice is already active when the
        // screen asks for it.
        notice.addProperty("start_tm", System.currentTimeMillis());
        // 86400000 ms is 24 × 60 × 60 × 1000, so the notice ends one day after it starts.
        notice.addProperty("end_tm", System.currentTimeMillis() + 86400000L);
        return notice;
    }

    /** A signed-in user who has sent every form and passed the liveness check (as the backend keeps them). */
    static LoanBackend.User applicant(String mobile) {
        LoanBackend.User user = AccountStandIn.signIn(mobile);
        // Each step number gets an empty answer in the user's map. computeIfAbsent creates that
        // map on the first put and reuses it afterwards, so calling applicant for a user who
        // already has answers keeps them. The new-user test below expects the form to open at
        // 1001, the first of these numbers.
        for (int step : new int[]{1001, 1002, 1004, 1005, 1010, 1003}) {
            AccountStandIn.backend().process.answers.computeIfAbsent(user.id, k -> new java.util.HashMap<>()).put(step, new JsonObject());
        }
        return user;
    }

    @Test
    public void aNewUserApplyingIsLedToTheFirstForm() {
        // Only signIn is used, not applicant, so no step has an answer and applying must lead to a
        // form rather than to an order.
        LoanBackend.User user = AccountStandIn.signIn("5512340305");
        MainActivity main = AccountStandIn.openMain().get();
        FirstLoanFragment home = homeOf(main, FirstLoanFragment.class);
        // Two children in the term row means the products have arrived; clicking apply earlier
        // could find no product selected.
        AccountStandIn.until(() -> ((FlowLayout) home.requireView().findViewById(R.id.oz)).getChildCount() == 2);

        home.requireView().findViewById(R.id.acr).performClick();
        // The apply click is followed by a permissions answer; granting them is what lets the flow
        // go on to the form.
        AccountStandIn.answerPermissions(main, true);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still returns it.
        AccountStandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(com.zalbetor.credit.module.process.InfoProcessActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1001, form.getIntExtra("step", -1));
        // no order yet: the application waits for its steps, the home stays
        assertEquals(0, AccountStandIn.backend().home.account(user).get("user_order_classify").getAsInt());
        // No entry in ordersByUser proves that no order was created while steps are still
        // unanswered.
        assertTrue(!AccountStandIn.backend().home.ordersByUser.containsKey(user.id));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void aFirstLoanPicksTermAndAmountShowsTheTrialAndApplies() {
        LoanBackend.User user = applicant("5512340301");
        MainActivity main = AccountStandIn.openMain().get();
        FirstLoanFragment home = homeOf(main, FirstLoanFragment.class);
        FlowLayout terms = home.requireView().findViewById(R.id.oz);
        AccountStandIn.until(() -> terms.getChildCount() == 2);
        // The first term is selected by default before any click.
        assertTrue(terms.getChildAt(0).isSelected());

        // the 14-day term, then the seekbar's step 40: 1000 + 40 * 50
        terms.getChildAt(1).performClick();
        assertTrue(terms.getChildAt(1).isSelected());
        // The view model's selectPeriod is called with step 40 directly, instead of dragging the
        // seekbar.
        home.getViewModel().selectPeriod(40, false);
        // The amount is formatted with a grouping comma, so the wait compares against "3,000"
        // rather than "3000".
        AccountStandIn.until(() -> "3,000".contentEquals(((TextView) home.requireView().findViewById(R.id.ad6)).getText()));
        // 3416 is the repayment the view model computes for 3000 over the 14-day term; the test
        // pins it rather than deriving it.
        assertEquals(3416L, home.getViewModel().getLoanState().repayAmount);

        home.requireView().findViewById(R.id.acr).performClick();
        AccountStandIn.answerPermissions(main, true);
        AccountStandIn.until(() -> AccountStandIn.backend().home.ordersByUser.containsKey(user.id));
        JsonObject order = AccountStandIn.backend().home.ordersByUser.get(user.id).get(0);
        // The order sends loan and period as strings, so they are read with getAsString.
        assertEquals("3000", order.get("loan").getAsString());
        assertEquals("14", order.get("period").getAsString());
        // Looking up ReviewNewFragment shows that the home moved on to the review once the order
        // existed.
        homeOf(main, ReviewNewFragment.class);
        // the application sends the device facts its review reads, with the app's version
        com.zalbetor.credit.StandIn.runStartedService(main.getApplication(), "upload_mclc");
        // The upload is asynchronous, so the test waits for cashInfoByUser to gain the user's
        // entry before reading app_version.
        AccountStandIn.until(() -> AccountStandIn.backend().cashInfoByUser.containsKey(user.id));
        assertEquals("1.0", AccountStandIn.backend().cashInfoByUser.get(user.id).get("app_version").getAsString());
    }

    @Test
    public void theFirstLoanPagesNoticeOpensItsDetail() {
        // The notice is stored under position key 2, the key this home's notice line reads. The
        // finally block removes it so that other tests' screens see no notice.
        AccountStandIn.backend().loans.noticeByPosition.put(2, notice("Mantenimiento", "El sábado no hay depósitos."));
        try {
            AccountStandIn.signIn("5512340307");
            MainActivity main = AccountStandIn.openMain().get();
            FirstLoanFragment home = homeOf(main, FirstLoanFragment.class);
            TextView line = home.requireView().findViewById(R.id.qf);
            // Both the text and the visibility are awaited, because the line can hold the title
            // before it is shown.
            AccountStandIn.until(() -> "Mantenimiento".contentEquals(line.getText()) && line.getVisibility() == View.VISIBLE);

            line.performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail screen is opened with the very intent the click produced, which proves
            // the content travels in that intent.
            NoticeDetailActivity page = AccountStandIn.open(NoticeDetailActivity.class, detail).get();
            assertEquals("El sábado no hay depósitos.", ((TextView) page.findViewById(R.id.notice_content)).getText().toString());
        } finally {
            AccountStandIn.backend().loans.noticeByPosition.remove(2);
        }
    }

    @Test
    public void anIncreaseCouponIsOfferedAsWhatItAdds() {
        LoanBackend.User user = AccountStandIn.signIn("5512340306");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", "c-306");
        // The coupon carries an increase of 500 and a ceiling of 5000; only the 500 is asserted
        // below.
        coupon.addProperty("coupon_type", 4);
        coupon.addProperty("increase_limit", 500);
        coupon.addProperty("loan_max", 5000);
        // The list is wrapped in an ArrayList because the backend may remove a used coupon, and a
        // singletonList cannot be changed.
        AccountStandIn.backend().home.couponsByUser.put(user.id, new ArrayList<>(Collections.singletonList(coupon)));
        MainActivity main = AccountStandIn.openMain().get();
        FirstLoanFragment home = homeOf(main, FirstLoanFragment.class);

        // a tap on the coupon row opens the list of coupons to choose from
        ViewGroup row = home.requireView().findViewById(R.id.q_);
        // The wait needs both the rendered row and a coupon count of 1 from the coupon manager;
        // clicking before the count arrives could open an empty list.
        AccountStandIn.until(() -> row.getChildCount() > 0 && Integer.valueOf(1).equals(home.getMCouponManager().getCouponCount().getValue()));
        row.getChildAt(0).performClick();
        AccountStandIn.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        // Other dialogs may be showing, so the first AlertDialog among them is taken as the coupon
        // list.
        AlertDialog list = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        // The list item reads "+$500", the increase the coupon adds, rather than the coupon's id.
        assertEquals("+$500", list.getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void planBAppliesForItsFixed20000ReadOnly() {
        // The product is added to the backend's list for this test only and is removed again in
        // the finally block.
        JsonObject large = HomeEndpoints.product("200109830300000600", 30, 1000, 30000);
        HomeEndpoints stand = AccountStandIn.backend().home;
        stand.products.add(large);
        // The device id fills in asynchronously, so the test waits for it before keying the plan-B
        // answer by it.
        AccountStandIn.until(() -> !f.f.a.a.a.getDeviceId().isEmpty());
        String device = f.f.a.a.a.getDeviceId();
        // This device is mapped to the value "test_B", which the remote config is later expected
        // to hold.
        AccountStandIn.backend().firstLoanPageByDevice.put(device, "test_B");
        try {
            // the sign-in registers the device again: its A/B config is asked anew and kept
            LoanBackend.User user = applicant("5512340302");
            // MainActivity is opened only after the kept config holds "test_B", so the home is
            // expected to be FirstLoanPlanBFragment.
            AccountStandIn.until(() -> "test_B".equals(f.f.a.RemoteConfigHolder.getInstance().getString("first_loan_front_page", "")));
            MainActivity main = AccountStandIn.openMain().get();
            FirstLoanPlanBFragment home = homeOf(main, FirstLoanPlanBFragment.class);
            TextView amount = home.requireView().findViewById(R.id.ad6);
            // The plan-B page shows a fixed "$20,000" with a dollar sign and grouping comma.
            AccountStandIn.until(() -> "$20,000".contentEquals(amount.getText()));
            assertEquals(View.GONE, home.requireView().findViewById(R.id.a6q).getVisibility());

            home.requireView().findViewById(R.id.acr).performClick();
            AccountStandIn.answerPermissions(main, true);
            AccountStandIn.until(() -> stand.ordersByUser.containsKey(user.id));
            // The order carries 20000 and 30 even though the added product ranges up to 30000, so
            // plan B sends its fixed amount rather than a chosen one.
            assertEquals("20000", stand.ordersByUser.get(user.id).get(0).get("loan").getAsString());
            assertEquals("30", stand.ordersByUser.get(user.id).get(0).get("period").getAsString());
            homeOf(main, ReviewNewFragment.class);
        } finally {
            stand.products.remove(large);
            AccountStandIn.backend().firstLoanPageByDevice.remove(device);
            // AbTestTask runs after both removals, so what it fetches reflects a backend without
            // the test_B answer.
            modules.loan.app.util.AbTestTask.INSTANCE.run();
        }
    }

    @Test
    public void thePlainHomeChecksTheNumberAndAsksForTheAgreementBeforeSigningIn() {
        // Nobody is signed in, which is why the home found below is HomeNormalFragment.
        AccountStandIn.backend();
        MainActivity main = AccountStandIn.openMain().get();
        HomeNormalFragment home = homeOf(main, HomeNormalFragment.class);
        TextView phone = home.requireView().findViewById(R.id.o4);
        // "12345" is refused by the number check, so the error from string ni appears on a_3 and
        // nothing is started.
        phone.setText("12345");
        home.requireView().findViewById(R.id.jn).performClick();
        assertEquals(main.getString(R.string.ni),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) home.requireView().findViewById(R.id.a_3)).getError()));

        // without the agreement ticked, the protocol dialog comes first; confirming it opens the sign-in
        home.requireView().findViewById(R.id.gy).performClick();
        // After the click on gy it is not selected, so the next tap on jn has to go through the
        // protocol dialog.
        assertTrue(!home.requireView().findViewById(R.id.gy).isSelected());
        home.requireView().findViewById(R.id.jn).performClick();
        // The dialog fragment is added asynchronously, and its view exists only later, hence two
        // waits before ab8 is clicked.
        AccountStandIn.until(() -> home.getChildFragmentManager().findFragmentByTag(ConfirmProtocolFragment.class.getName()) != null);
        ConfirmProtocolFragment protocol = (ConfirmProtocolFragment) home.getChildFragmentManager().findFragmentByTag(ConfirmProtocolFragment.class.getName());
        AccountStandIn.until(() -> protocol.getView() != null);
        protocol.requireView().findViewById(R.id.ab8).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(com.zalbetor.credit.module.login.LoginActivity.class.getName(), login.getComponent().getClassName());
        // Confirming the protocol also leaves gy selected, so a later tap on jn skips the dialog.
        assertTrue(home.requireView().findViewById(R.id.gy).isSelected());

        // a valid number is checked with the backend, then the sign-in opens on the code page
        phone.setText("5512340303");
        home.requireView().findViewById(R.id.jn).performClick();
        // Checking the valid number with the backend is asynchronous, so the test peeks until an
        // activity is started.
        AccountStandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(com.zalbetor.credit.module.login.LoginActivity.TYPE_SMS,
                shadowOf(main).getNextStartedActivity().getIntExtra(com.zalbetor.credit.module.login.LoginActivity.EXTRA_TYPE, -1));
    }

    @Test
    public void aWebPageAskingToApplyCreatesTheOrderOnTheHome() {
        LoanBackend.User user = applicant("5512340304");
        MainActivity main = AccountStandIn.openMain().get();
        FirstLoanFragment home = homeOf(main, FirstLoanFragment.class);
        AccountStandIn.until(() -> ((FlowLayout) home.requireView().findViewById(R.id.oz)).getChildCount() == 2);

        // the page's applyLoan posts on the app's bus; the first-loan home orders the product shown
        new com.zalbetor.credit.module.webview.JsInterface(new app.loan.core.module.web.WebHost() {
            public void finish() { }
            public void toolbarGone(String color, boolean logo) { }
            public void generateShortLink(String template, String code, String channel, String type) { }
            public android.content.Context getSupportContext() { return main; }
            public android.app.Activity getCurrentActivity() { return main; }
        }).applyLoan();
        AccountStandIn.until(() -> AccountStandIn.backend().home.ordersByUser.containsKey(user.id));
        // Period "7" is the term selected by default: child 0 of the term row, which the 14-day
        // test above shows is not the 14-day term.
        assertEquals("7", AccountStandIn.backend().home.ordersByUser.get(user.id).get(0).get("period").getAsString());
        homeOf(main, ReviewNewFragment.class);
    }
}
