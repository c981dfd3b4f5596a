package com.zalbetor.credit.module.home.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.module.repayment.PaynetHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoanBackend;

/** Draft: moves to src/test/java once HomeRepeatLoanFragment compiles with the home cluster. */
@RunWith(RobolectricTestRunner.class)
public class HomeRepeatLoanFragmentTest {

    @Test
    public void choosingTheFourteenDayProductAndApplyingCreatesThatOrder() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512340604");
        app.getSharedPreferences("user_session", 0).edit()
                .putString("token", user.token).putString("uid", user.id).commit();

        PaynetHelpActivity host = Robolectric.buildActivity(PaynetHelpActivity.class).setup().get();
        HomeRepeatLoanFragment fragment = new HomeRepeatLoanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView terms = fragment.requireView().findViewById(R.id.a5o);
        assertTrue(StandInAccess.waitFor(() -> terms.getAdapter().getItemCount() == 2
                && terms.findViewHolderForAdapterPosition(1) != null));
        terms.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView term = fragment.requireView().findViewById(R.id.abp);
        assertTrue(StandInAccess.waitFor(() -> "14 días".contentEquals(term.getText())));

        fragment.requireView().findViewById(R.id.ue).performClick();
        assertTrue(StandInAccess.waitFor(() -> backend.home.ordersByUser.get(user.id) != null));
        JsonObject order = backend.home.ordersByUser.get(user.id).get(0);
        assertEquals("14", order.get("period").getAsString());
    }
}
