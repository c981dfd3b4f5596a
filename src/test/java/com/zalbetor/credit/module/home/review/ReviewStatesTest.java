/*
 * Checks which page the home shows for each review state and where that page's buttons lead: state
 * 1 gives the first-loan or the repeat review page, state 2 the wait page, and state 3 after a
 * reload the refused page. homeOf and untilPage are shared waits that first find the main screen's
 * HomeFragment and then the page in its container, looking it up again on each pass because an
 * account answer may replace it. After each test the screens close and the diversion entry is
 * removed, so the next test starts with diversion off.
 */
package com.zalbetor.credit.module.home.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.credit.core.popup.DiversionPopup;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.DiversionInfo;
import com.zalbetor.credit.manager.H5UrlManager;
import com.zalbetor.credit.module.additional.AdditionalCreditActivity;
import com.zalbetor.credit.module.home.HomeFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.waitreview.WaitReviewFragment;
import com.zalbetor.credit.module.refused.RefusedFragment;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.util.ViewUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class ReviewStatesTest {

    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @After
    public void close() {
        AccountStandIn.closeScreens();
        // The diversion entry lives in the backend across tests; removing it keeps later tests'
        // configs from turning diversion on.
        AccountStandIn.backend().diversionByPlace.remove(DiversionInfo.DIVERSION_APP_FLAG);
    }

    /** Waits for the main screen's home to show the page of the user's state. */
    public static <T extends Fragment> T homeOf(MainActivity main, Class<T> type) {
        // The main screen may show another fragment first; waiting here keeps the cast below from
        // failing.
        AccountStandIn.until(() -> main.getCurrentFragment() instanceof HomeFragment);
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        AccountStandIn.until(() -> type.isInstance(home.getChildFragmentManager().findFragmentById(R.id.ow)));
        return type.cast(home.getChildFragmentManager().findFragmentById(R.id.ow));
    }

    /** Waits until the page of the user's state passes check (looked up each time: an account answer may replace it). */
    public static <T extends Fragment> T untilPage(MainActivity main, Class<T> type, Predicate<View> check) {
        // The page's view is null until it is created, so the check only runs on a built page.
        AccountStandIn.until(() -> {
            View page = homeOf(main, type).getView();
            return page != null && check.test(page);
        });
        // The lambda's own lookup can't be returned, so the page is looked up once more after the
        // wait.
        return homeOf(main, type);
    }

    @Test
    public void aFirstLoanInReviewShowsTheReviewPageWhoseButtonOpensTheBill() {
        LoanBackend.User user = AccountStandIn.signIn("5512340101");
        AccountStandIn.backend().home.setState(user, 1);
        MainActivity main = AccountStandIn.openMain().get();
        ReviewNewFragment review = homeOf(main, ReviewNewFragment.class);
        assertTrue(((TextView) review.requireView().findViewById(R.id.agj)).getText().toString().contains("24 horas"));

        review.requireView().findViewById(R.id.aj2).performClick();
        Intent bill = shadowOf(main).getNextStartedActivity();
        // The bill button starts a screen whose url extra is the bill address from H5UrlManager.
        assertEquals(H5UrlManager.getBILL_URL(), bill.getStringExtra("url"));
    }

    @Test
    public void aReviewThatNeedsMoreInformationOffersTheExtraCredit() {
        LoanBackend.User user = AccountStandIn.signIn("5512340104");
        AccountStandIn.backend().home.setState(user, 1);
        // need_enhance makes the extra-credit entry appear, and untilPage waits for that entry to
        // become visible.
        AccountStandIn.backend().home.account(user).addProperty("need_enhance", true);
        MainActivity main = AccountStandIn.openMain().get();
        ReviewNewFragment review = untilPage(main, ReviewNewFragment.class, page -> page.findViewById(R.id.a3w).getVisibility() == View.VISIBLE);
        // the page's answer came while the config turns no diversion on: no diversion entry
        assertEquals(View.GONE, review.requireView().findViewById(R.id.bu).getVisibility());
        review.requireView().findViewById(R.id.a3w).performClick();
        assertEquals(AdditionalCreditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReviewWithTheAccountOnFileOffersNoBinding() {
        LoanBackend.User user = AccountStandIn.signIn("5512340106");
        AccountStandIn.backend().home.setState(user, 1);
        // With a bank account already kept for the user, the binding entry must turn GONE.
        AccountStandIn.backend().home.keepBankNo(user, "012180015555555557");
        MainActivity main = AccountStandIn.openMain().get();
        untilPage(main, ReviewNewFragment.class, page -> page.findViewById(R.id.dv).getVisibility() == View.GONE);
    }

    @Test
    public void aRepeatLoanInReviewShowsTheRepeatReviewPage() {
        LoanBackend.User user = AccountStandIn.signIn("5512340102");
        AccountStandIn.backend().home.setState(user, 1);
        AccountStandIn.backend().home.account(user).addProperty("is_repeat_loan", true);
        MainActivity main = AccountStandIn.openMain().get();
        RepeatReviewFragment review = homeOf(main, RepeatReviewFragment.class);
        review.requireView().findViewById(R.id.aj2).performClick();
        assertEquals(H5UrlManager.getBILL_URL(), shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void waitingForReviewShowsTheWaitPageWhoseButtonReloadsTheMainScreen() {
        LoanBackend.User user = AccountStandIn.signIn("5512340103");
        AccountStandIn.backend().home.setState(user, 2);
        ActivityController<MainActivity> controller = AccountStandIn.openMain();
        MainActivity main = controller.get();
        WaitReviewFragment wait = homeOf(main, WaitReviewFragment.class);
        wait.requireView().findViewById(R.id.aj6).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // The wait page's button restarts MainActivity with EXTRA_REFRESH set to true.
        assertTrue(again.getBooleanExtra(MainActivity.EXTRA_REFRESH, false));

        // the main screen, handed that intent, reads the state again: the review is over
        AccountStandIn.backend().home.setState(user, 3);
        // newIntent hands the intent to the same activity, which reads the state again and now
        // shows the refused page for state 3.
        controller.newIntent(again);
        homeOf(main, RefusedFragment.class);
    }

    /** The diversion popup shown last, once one other than other shows. */
    private static Dialog newestPopupBut(Dialog other) {
        // Waits for a showing DiversionPopup other than other; with null any showing popup counts.
        AccountStandIn.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DiversionPopup && d.isShowing() && d != other));
        // reduce keeps the last match, so of several popups still showing, the one shown most
        // recently is returned.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DiversionPopup && d.isShowing()).reduce((older, newer) -> newer).get();
    }

    @Test
    public void withTheConfigsDiversionOnTheReviewPageShowsItsEntryAndThePartnersPopup() {
        LoanBackend.User user = AccountStandIn.signIn("5512340107");
        AccountStandIn.backend().home.setState(user, 1);
        // The config's diversion names this partner package; its popup later shows that name.
        AccountStandIn.backend().diversionByPlace.put(DiversionInfo.DIVERSION_APP_FLAG, "com.partner.lend");
        // the config an earlier start of the app kept turns the diversion on
        AccountStandIn.openMain();
        StandIn.runStartedService(RuntimeEnvironment.getApplication(), "config_info");
        AccountStandIn.until(() -> ViewUtils.getConfigInfo() != null);
        AccountStandIn.closeScreens();
        MainActivity main = AccountStandIn.openMain().get();
        ReviewNewFragment page = untilPage(main, ReviewNewFragment.class, shown -> shown.findViewById(R.id.bu).getVisibility() == View.VISIBLE);
        Dialog earlier = newestPopupBut(null);
        // the page's own refresh, 20 s on, builds it again with a popup of its own: the earlier popup, tapped, only closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // homeOf(...) != page waits for a new page instance, not for the earlier one still showing
        // its entry.
        untilPage(main, ReviewNewFragment.class, shown -> homeOf(main, ReviewNewFragment.class) != page && shown.findViewById(R.id.bu).getVisibility() == View.VISIBLE);
        Dialog popup = newestPopupBut(earlier);
        ((ViewGroup) earlier.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The earlier popup, tapped, only closes and starts nothing.
        assertFalse(earlier.isShowing());
        TextView partner = (TextView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("com.partner.lend", partner.getText().toString());
        // the partner tapped: its dialog, confirmed, opens the partner's store page
        partner.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the partner is confirmed, the started activity's data is the store's details page
        // for that package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.partner.lend", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
