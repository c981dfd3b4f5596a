package com.zalbetor.credit.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineMainFragmentTest {
    /** No screen outlives its test (they observe the app-wide buses). */
    @After
    public void destroy() {
        AccountStandIn.closeScreens();
    }


    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @Test
    public void theAccountTabShowsTheMaskedNumberAndOpensTheProfile() {
        AccountStandIn.signIn("5512340301");
        MainActivity main = AccountStandIn.openMain().get();
        main.findViewById(R.id.a2p).performClick();
        AccountStandIn.until(() -> main.getCurrentFragment() instanceof MineMainFragment && main.getCurrentFragment().getView() != null);
        MineMainFragment mine = (MineMainFragment) main.getCurrentFragment();
        assertEquals("551***0301", ((TextView) mine.requireView().findViewById(R.id.account_user_mobile)).getText().toString());

        mine.requireView().findViewById(R.id.mine_tv_profile).performClick();
        assertEquals(MyProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
