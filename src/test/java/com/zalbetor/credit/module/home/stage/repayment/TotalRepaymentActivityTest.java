/*
 * Drives an unpaid three-instalment order from its repayment page to the total-repayment screen,
 * then checks what that screen shows and what it copies. OrderRepayFragmentTest.repayPageOf builds
 * the order's page. The test clicks the entry once it is visible and reopens the started intent as
 * TotalRepaymentActivity. It then reads the amount, the fee line and the grouped payment code, and
 * presses copy.
 */
package com.zalbetor.credit.module.home.stage.repayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.home.repayment.OrderRepayFragmentTest;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.user.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TotalRepaymentActivityTest {
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void anInstalmentOrdersTotalCodeEntryShowsTheTotalAndTheCashCodeToCopy() {
        Application app = RuntimeEnvironment.getApplication();
        // 3000 for 14 days in 3 instalments: 3000 + 420 interest + 150 fee, nothing paid yet
        View enter = OrderRepayFragmentTest.repayPageOf("5512340431", 3, 0).requireView().findViewById(R.id.ail);
        assertTrue(StandIn.waitFor(() -> enter.getVisibility() == View.VISIBLE));
        // Clearing the queue of started activities first means nextStartedActivity returns the one
        // this click starts, not one launched while the home was loading.
        shadowOf(app).clearNextStartedActivities();
        enter.performClick();
        Intent opened = StandIn.nextStartedActivity(app);
        assertEquals(TotalRepaymentActivity.class.getName(), opened.getComponent().getClassName());
        TotalRepaymentActivity activity = AccountStandIn.open(TotalRepaymentActivity.class, opened).get();

        // The expected code is "9300" followed by the signed-in user's id, zero-padded to ten
        // digits. An id of 42 gives "93000000000042".
        String code = "9300" + String.format("%010d", Long.parseLong(UserSession.currentId()));
        assertEquals("3570", ((TextView) activity.findViewById(R.id.af4)).getText().toString());
        assertEquals("Comisión de $12 por pago", ((TextView) activity.findViewById(R.id.af3)).getText().toString());
        // The regex adds a space after each four-character group that does not end the string, so
        // "93000000000042" must read "9300 0000 0000 42". The last group may be shorter than four.
        assertEquals(code.replaceAll("(.{4})(?!$)", "$1 "), ((TextView) activity.findViewById(R.id.af2)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.afg).getVisibility());

        activity.findViewById(R.id.a10).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the code without the spaces that the screen shows.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
