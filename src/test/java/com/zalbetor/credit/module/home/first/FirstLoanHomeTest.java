package com.zalbetor.credit.module.home.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.module.home.HomeFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.review.ReviewNewFragment;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.view.FlowLayout;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.Fragment;
import app.common.base.prefs.SharedPrefs;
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

    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    static <T extends Fragment> T homeOf(MainActivity main, Class<T> type) {
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        AccountStandIn.until(() -> type.isInstance(home.getChildFragmentManager().findFragmentById(R.id.ow)));
        return type.cast(home.getChildFragmentManager().findFragmentById(R.id.ow));
    }

    @Test
    public void aFirstLoanPicksTermAndAmountShowsTheTrialAndApplies() {
        LoanBackend.User user = AccountStandIn.signIn("5512340301");
        MainActivity main = AccountStandIn.openMain().get();
        FirstLoanFragment home = homeOf(main, FirstLoanFragment.class);
        FlowLayout terms = home.requireView().findViewById(R.id.oz);
        AccountStandIn.until(() -> terms.getChildCount() == 2);
        assertTrue(terms.getChildAt(0).isSelected());

        // the 14-day term, then the seekbar's step 40: 1000 + 40 * 50
        terms.getChildAt(1).performClick();
        assertTrue(terms.getChildAt(1).isSelected());
        home.getViewModel().selectPeriod(40, false);
        AccountStandIn.until(() -> "3,000".contentEquals(((TextView) home.requireView().findViewById(R.id.ad6)).getText()));
        assertEquals(3416L, home.getViewModel().getLoanState().repayAmount);

        home.requireView().findViewById(R.id.acr).performClick();
        AccountStandIn.answerPermissions(main, true);
        AccountStandIn.until(() -> AccountStandIn.backend().home.ordersByUser.containsKey(user.id));
        JsonObject order = AccountStandIn.backend().home.ordersByUser.get(user.id).get(0);
        assertEquals("3000", order.get("loan").getAsString());
        assertEquals("14", order.get("period").getAsString());
        homeOf(main, ReviewNewFragment.class);
    }

    @Test
    public void planBAppliesForItsFixed20000ReadOnly() {
        JsonObject large = HomeEndpoints.product("200109830300000600", 30, 1000, 30000);
        HomeEndpoints stand = AccountStandIn.backend().home;
        stand.products.add(large);
        try {
            LoanBackend.User user = AccountStandIn.signIn("5512340302");
            SharedPrefs.putString("remote_config", "{\"first_loan_front_page\":\"test_B\"}");
            MainActivity main = AccountStandIn.openMain().get();
            FirstLoanPlanBFragment home = homeOf(main, FirstLoanPlanBFragment.class);
            TextView amount = home.requireView().findViewById(R.id.ad6);
            AccountStandIn.until(() -> "$20,000".contentEquals(amount.getText()));
            assertEquals(View.GONE, home.requireView().findViewById(R.id.a6q).getVisibility());

            home.requireView().findViewById(R.id.acr).performClick();
            AccountStandIn.answerPermissions(main, true);
            AccountStandIn.until(() -> stand.ordersByUser.containsKey(user.id));
            assertEquals("20000", stand.ordersByUser.get(user.id).get(0).get("loan").getAsString());
            assertEquals("30", stand.ordersByUser.get(user.id).get(0).get("period").getAsString());
            homeOf(main, ReviewNewFragment.class);
        } finally {
            stand.products.remove(large);
            SharedPrefs.putString("remote_config", null);
        }
    }

    @Test
    public void thePlainHomeChecksTheNumberAndAsksForTheAgreementBeforeSigningIn() {
        AccountStandIn.backend();
        MainActivity main = AccountStandIn.openMain().get();
        HomeNormalFragment home = homeOf(main, HomeNormalFragment.class);
        TextView phone = home.requireView().findViewById(R.id.o4);
        phone.setText("12345");
        home.requireView().findViewById(R.id.jn).performClick();
        assertEquals(main.getString(R.string.ni),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) home.requireView().findViewById(R.id.a_3)).getError()));

        // without the agreement ticked, the protocol dialog comes first; confirming it opens the sign-in
        home.requireView().findViewById(R.id.gy).performClick();
        assertTrue(!home.requireView().findViewById(R.id.gy).isSelected());
        home.requireView().findViewById(R.id.jn).performClick();
        AccountStandIn.until(() -> home.getChildFragmentManager().findFragmentByTag(ConfirmProtocolFragment.class.getName()) != null);
        ConfirmProtocolFragment protocol = (ConfirmProtocolFragment) home.getChildFragmentManager().findFragmentByTag(ConfirmProtocolFragment.class.getName());
        AccountStandIn.until(() -> protocol.getView() != null);
        protocol.requireView().findViewById(R.id.ab8).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(com.zalbetor.credit.module.login.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.requireView().findViewById(R.id.gy).isSelected());

        // a valid number is checked with the backend, then the sign-in opens on the code page
        phone.setText("5512340303");
        home.requireView().findViewById(R.id.jn).performClick();
        AccountStandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(com.zalbetor.credit.module.login.LoginActivity.TYPE_SMS,
                shadowOf(main).getNextStartedActivity().getIntExtra(com.zalbetor.credit.module.login.LoginActivity.EXTRA_TYPE, -1));
    }

    @Test
    public void aWebPageAskingToApplyCreatesTheOrderOnTheHome() {
        LoanBackend.User user = AccountStandIn.signIn("5512340304");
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
        assertEquals("7", AccountStandIn.backend().home.ordersByUser.get(user.id).get(0).get("period").getAsString());
        homeOf(main, ReviewNewFragment.class);
    }
}
