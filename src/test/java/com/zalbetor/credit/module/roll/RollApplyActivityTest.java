/*
 * Follows the rollover from the home's repay page. The user is signed in, given home state 9 and a
 * 3000 order with a 14-day term; the main screen opens and the rollover entry starts
 * RollApplyActivity. The test then switches the term in the popup list, types a payment amount in
 * a dialog and applies, waiting on each asynchronous result before the next step. After each test
 * the screens are closed and the session's user info is replaced with an empty AccountInfo.
 */
package com.zalbetor.credit.module.roll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.AccountInfo;
import com.zalbetor.credit.module.home.HomeFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.LoanBackend;
import backend.RepayBackend;

@RunWith(RobolectricTestRunner.class)
public class RollApplyActivityTest {

    @After
    public void close() {
        AccountStandIn.closeScreens();
        // Replacing the user info keeps this user's account from being seen by later tests that
        // read UserSession.
        UserSession.setUserInfo(new AccountInfo());
    }

    @Test
    public void appliesForTheChosenTermPayingTheAmountTyped() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512340202");
        StandIn.signIn(app, user);
        // The home state is set to 9 before the main screen opens; the wait below expects the
        // repay page for it.
        backend.home.setState(user, 9);
        RepayBackend.Order order = backend.repay.addOrder(user, 3000, 14);
        long due = order.dueTime;

        // the home's repay page offers the rollover of an order that allows one
        MainActivity main = AccountStandIn.openMain().get();
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        // The home fills its child container after loading; the wait holds until the repay page
        // fragment is placed there.
        assertTrue(StandIn.waitFor(() -> home.getChildFragmentManager().findFragmentById(R.id.ow) instanceof OrderRepayFragment));
        View entry = home.getChildFragmentManager().findFragmentById(R.id.ow).requireView().findViewById(R.id.p8);
        // The click waits until the entry is visible.
        assertTrue(StandIn.waitFor(() -> entry.getVisibility() == View.VISIBLE));
        entry.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RollApplyActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a new activity so it carries the same extras the
        // entry put in it.
        RollApplyActivity activity = Robolectric.buildActivity(RollApplyActivity.class, started).setup().get();
        TextView amount = activity.findViewById(R.id.aby);
        BaseInfoView product = activity.findViewById(R.id.fr);
        // interest 14% (420) + service fee 5% (150) + rollover fee 10% (300), for the order's own term
        assertTrue(StandIn.waitFor(() -> amount.getText().length() > 0));
        assertEquals("$870", amount.getText().toString());
        // The term field starts on the order's 14 days, with the choose-term title as its hint.
        assertEquals("14 días", product.getViewText());
        assertEquals(app.getString(R.string.repeat_choose_term), String.valueOf(product.getEditView().getHint()));

        product.performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView();
        // The popup lists two terms; position 0 is the 7-day one.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // the app's copy of the 7-day offer, which resets the amount, arrives before the amount is typed
        assertTrue(StandIn.waitFor(() -> activity.getViewModel().getRollInfo().getValue().getCalc().getPeriod() == 7));
        assertEquals("7 días", product.getViewText());

        amount.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.nl)).setText("1000");
        dialog.findViewById(R.id.ago).performClick();
        // The typed 1000 is shown with a dollar sign and a thousands comma.
        assertTrue(StandIn.waitFor(() -> "$1,000".equals(amount.getText().toString())));

        activity.findViewById(R.id.agq).performClick();
        assertTrue(StandIn.waitFor(activity::isFinishing));
        // The due date moves by 7 days, the chosen term, not the order's 14.
        assertEquals(due + 7 * RepayBackend.DAY, order.dueTime);
        // 1000 paid now, of which 300 is the rollover fee
        assertEquals(700, order.paid);
    }
}
