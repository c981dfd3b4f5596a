package com.zalbetor.credit.module.home.loan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.module.home.HomeFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.util.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class FakeConfirmLoanFragmentTest {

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

    @Test
    public void aFirstLoanInReviewWithAFakePayoutShowsItsAmountAndReloadsTheHomeWhenTheCountdownEnds() {
        LoanBackend backend = AccountStandIn.backend();
        LoanBackend.User user = AccountStandIn.signIn("5512340042");
        JsonObject fake = new JsonObject();
        fake.addProperty("loan", "2500");
        fake.addProperty("count_down", 2);
        backend.home.account(user).add("fake_disburse", fake);
        backend.home.setState(user, 1);

        MainActivity main = AccountStandIn.openMain().get();
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        AccountStandIn.until(() -> home.getChildFragmentManager().findFragmentById(R.id.ow) instanceof FakeConfirmLoanFragment);
        View page = home.getChildFragmentManager().findFragmentById(R.id.ow).requireView();
        assertEquals(ViewUtils.formatMoney("2500"), ((TextView) page.findViewById(R.id.aai)).getText().toString());

        // the loan is granted meanwhile: when the countdown ends the home asks again and shows it
        backend.loans.offer(user, 2500, 7);
        AccountStandIn.until(() -> home.getChildFragmentManager().findFragmentById(R.id.ow) instanceof ConfirmLoanFragment);
    }
}
