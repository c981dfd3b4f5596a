package com.zalbetor.credit.module.home.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.bean.rspbean.AccountInfo;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.module.home.BaseHomeFragment;
import com.zalbetor.credit.module.home.BaseLoanFragment;
import com.zalbetor.credit.module.home.HomeFragment;
import com.zalbetor.credit.module.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeRepeatLoanFragmentTest {

    @After
    public void closeTheScreenAndTheSetting() {
        AccountStandIn.closeScreens();
        StandInAccess.backend().home.config.remove("repeat_loan_style");
        // no account of this test stays cached in the app's session for the next one
        UserSession.setUserInfo(new AccountInfo());
    }

    /**
     * The home of a signed-in repeat borrower (state 0); the app's settings choose the new (1) or the
     * old (0) repeat home. The first home shown follows the account kept from before; a pull to
     * refresh brings the one of the account the backend gives.
     */
    private Fragment repeatHomeOf(LoanBackend backend, LoanBackend.User user, int repeatLoanStyle) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_session", 0).edit()
                .putString("token", user.token).putString("uid", user.id).commit();
        backend.home.account(user).addProperty("is_repeat_loan", true);
        backend.home.config.addProperty("repeat_loan_style", repeatLoanStyle);
        HomeFragment home = (HomeFragment) AccountStandIn.openMain().get().getCurrentFragment();
        Class<?> expected = repeatLoanStyle == 1 ? HomeRepeatLoanFragment.class : RepeatLoanFragment.class;
        StandInAccess.waitFor(() -> expected.isInstance(home.getChildFragmentManager().findFragmentById(R.id.ow)));
        Fragment shown = home.getChildFragmentManager().findFragmentById(R.id.ow);
        if (!expected.isInstance(shown)) {
            ((BaseHomeFragment) shown).onPullToRefresh();
            assertTrue(StandInAccess.waitFor(() -> expected.isInstance(home.getChildFragmentManager().findFragmentById(R.id.ow))));
        }
        return home.getChildFragmentManager().findFragmentById(R.id.ow);
    }

    /** Taps the 14-day term of the product list once both products are listed. */
    private static void chooseFourteenDays(View root) {
        RecyclerView terms = root.findViewById(R.id.a5o);
        assertTrue(StandInAccess.waitFor(() -> terms.getAdapter().getItemCount() == 2
                && terms.findViewHolderForAdapterPosition(1) != null));
        terms.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    @Test
    public void choosingTheFourteenDayProductAndApplyingCreatesThatOrder() {
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512340604");
        String userId = user.id;
        BaseLoanFragment page = (BaseLoanFragment) repeatHomeOf(backend, user, 1);
        View root = page.requireView();

        chooseFourteenDays(root);
        TextView term = root.findViewById(R.id.abp);
        assertTrue(StandInAccess.waitFor(() -> "14 días".contentEquals(term.getText())));

        root.findViewById(R.id.ue).performClick();
        AccountStandIn.answerPermissions(page.requireActivity(), true);
        assertTrue(StandInAccess.waitFor(() -> backend.home.ordersByUser.get(userId) != null));
        assertEquals("14", backend.home.ordersByUser.get(userId).get(0).get("period").getAsString());
        // the app's copy of the order's answer (it keeps the account in the session) lands before the next test
        assertTrue(StandInAccess.waitFor(() -> page.getViewModel().getAccountInfoData().getValue() != null));
    }

    @Test
    public void theOldRepeatHomeAppliesForTheChosenProductToo() {
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512340605");
        String userId = user.id;
        BaseLoanFragment page = (BaseLoanFragment) repeatHomeOf(backend, user, 0);
        View root = page.requireView();

        chooseFourteenDays(root);
        assertEquals("14 días", ((TextView) root.findViewById(R.id.af_)).getText().toString());

        root.findViewById(R.id.acr).performClick();
        AccountStandIn.answerPermissions(page.requireActivity(), true);
        assertTrue(StandInAccess.waitFor(() -> backend.home.ordersByUser.get(userId) != null));
        assertEquals("14", backend.home.ordersByUser.get(userId).get(0).get("period").getAsString());
        assertTrue(StandInAccess.waitFor(() -> page.getViewModel().getAccountInfoData().getValue() != null));
    }
}
