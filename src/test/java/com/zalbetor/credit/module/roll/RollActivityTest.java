package com.zalbetor.credit.module.roll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.LoanBackend;
import backend.RepayBackend;

@RunWith(RobolectricTestRunner.class)
public class RollActivityTest {

    @Test
    public void showsTheRolloverOfferAndApplyingMovesTheDueDate() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512340101");
        StandIn.signIn(app, user);
        RepayBackend.Order order = backend.repay.addOrder(user, 3000, 14);
        // The due time is kept before the rollover so the shift can be measured after it.
        long due = order.dueTime;

        RollActivity activity = Robolectric.buildActivity(RollActivity.class).setup().get();
        TextView minimum = activity.findViewById(R.id.a4y);
        // The amounts load asynchronously; the wait holds until the minimum text is filled.
        assertTrue(StandIn.waitFor(() -> minimum.getText().length() > 0));
        // interest 14% (420) + service fee 5% (150) + rollover fee 10% (300)
        assertEquals("$870", minimum.getText().toString());
        assertEquals("Comisión de prórroga: $300", ((TextView) activity.findViewById(R.id.a54)).getText().toString());
        // The expected code is a fixed nine-digit prefix plus the user id padded with zeros to
        // nine digits; the screen shows it with spaces, which are removed before comparing.
        String stpCode = "646180157" + String.format("%09d", Long.parseLong(user.id));
        assertEquals(stpCode, ((TextView) activity.findViewById(R.id.a59)).getText().toString().replace(" ", ""));

        activity.findViewById(R.id.a4s).performClick();
        Intent oxxo = shadowOf(app).getNextStartedActivity();
        // The cash button passes the minimum as "870", without the dollar sign, and type 0.
        assertEquals("870", oxxo.getStringExtra("repay_total"));
        assertEquals(0, oxxo.getIntExtra("repay_type", -1));

        activity.findViewById(R.id.a50).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitFor(activity::isFinishing));
        // No other term is chosen here, so the due date moves by the order's own 14 days.
        assertEquals(due + 14 * RepayBackend.DAY, order.dueTime);
    }
}
