package com.zalbetor.credit.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.module.home.first.HomeNormalFragment;
import com.zalbetor.credit.module.login.LoginActivity;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.module.home.review.ReviewStatesTest;
import com.zalbetor.credit.module.home.waitreview.WaitReviewFragment;
import com.zalbetor.credit.module.mine.MineMainFragment;
import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.shared.core.module.event.AppEvent;
import backend.LoanBackend;
import common.app.core.bus.EventBus;
import lib.app.core.helper.ExitHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void opensTheUsersHomeSwitchesTabsAndExitsOnASecondBack() {
        LoanBackend.User user = AccountStandIn.signIn("5512340001");
        AccountStandIn.backend().home.setState(user, 2);
        MainActivity main = AccountStandIn.openMain().get();
        HomeFragment home = (HomeFragment) ReviewStatesTest.homeOf(main, WaitReviewFragment.class).getParentFragment();

        main.findViewById(R.id.a2p).performClick();
        AccountStandIn.until(() -> main.getCurrentFragment() instanceof MineMainFragment);
        main.findViewById(R.id.a2q).performClick();
        AccountStandIn.until(() -> main.getCurrentFragment() == home);

        ExitHelper.setLastBackPressTime(0L);
        main.onBackPressed();
        assertEquals(main.getString(R.string.k1), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        while (shadowOf(main.getApplication()).getNextStartedService() != null) {
            // the services the home started on its way up
        }
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals("upload_user_log", shadowOf(main.getApplication()).getNextStartedService().getStringExtra("key_flag"));
    }

    @Test
    public void aPageThatAsksForSignInOpensLoginThroughTheMainScreen() {
        AccountStandIn.backend().home.setState(AccountStandIn.signIn("5512340003"), 2);
        ActivityController<MainActivity> controller = AccountStandIn.openMain();
        controller.newIntent(new Intent(controller.get(), MainActivity.class).putExtra(MainActivity.EXTRA_SKIP_LOGIN, true));
        Intent login = StandInAccess.nextStartedActivity(controller.get().getApplication());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("extra_type", -1));
    }

    @Test
    public void aSessionTheBackendNoLongerTakesEndsItAndOpensLogin() {
        // a token the stand-in never handed out (or has forgotten)
        RuntimeEnvironment.getApplication().getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
                .putString("token", "expired-token").commit();
        MainActivity main = AccountStandIn.openMain().get();
        Intent login = StandInAccess.nextStartedActivity(main.getApplication());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(UserSession.isLogin());
        ReviewStatesTest.homeOf(main, HomeNormalFragment.class);
        // the bus keeps its last event: leave the one every account answer leaves, not the log-out
        EventBus.get(AppEvent.class).setValue(new AppEvent("account_info_update"));
    }
}
