package com.zalbetor.credit.module.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    @Test
    public void showsTheOrderInStagesAndConfirmingMakesItTheActiveOrder() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512341023");
        StandIn.signIn(app, user);
        // 3000 for 14 days: interest 420 and fee 150, repaid in two instalments of 1785
        backend.repeat.addPendingOrder(user, 3000, 14, 2);

        // as the liveness pass screen opens it: no extras
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(app, ConfirmOrderActivity.class)).setup().get();
        TextView first = activity.findViewById(R.id.a8_);
        assertTrue(StandIn.waitFor(() -> first.getText().length() > 0));
        assertEquals("1,785", first.getText().toString());
        assertEquals(LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) activity.findViewById(R.id.ag4)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a87).getVisibility());

        activity.findViewById(R.id.aba).performClick();
        assertTrue(StandIn.waitFor(() -> backend.repay.ordersByUser.get(user.id) != null));
        assertEquals(3000, backend.repay.ordersByUser.get(user.id).principal);
        assertTrue(StandIn.waitFor(activity::isFinishing));
    }
}
