/*
 * Drives the account area of the app under Robolectric against the AccountStandIn backend: the
 * profile screen, its bank-card detail, logout and the login that follows. Tests move between
 * screens by clicking a view and then opening the intent that the previous screen recorded with
 * startActivity. Each getNextStartedActivity call removes one intent from that screen's queue, so
 * the order of clicks and reads matters. logOutAndEnter is shared by the tests that need a logout
 * followed by a new login. State outlives a screen in UserSession, SharedPreferences files and the
 * app-wide EventBus, and teardown resets the screens and the bus after each test.
 */
package com.zalbetor.credit.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.google.gson.JsonObject;
import com.zalbetor.credit.bean.rspbean.LoanMethodInfo;
import com.zalbetor.credit.bean.rspbean.PopData;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.login.LoginActivity;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.module.process.baseinfo.BaseInfoFragmentTest;
import com.zalbetor.credit.module.login.fragment.LoginPwdFragment;
import com.zalbetor.credit.module.login.fragment.LoginSmsFragment;
import com.zalbetor.credit.module.login.fragment.PwdUpdateFragment;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.view.method.LoanMethodView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.shared.core.module.event.AppEvent;
import java.util.Collections;

import backend.LoanBackend;
import common.app.core.bus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
    /** No screen outlives its test (they observe the app-wide buses). */
    @After
    public void destroy() {
        // Screens are closed before the bus is reset, so no screen from this test is still open
        // when the new event is posted.
        AccountStandIn.closeScreens();
        // the bus keeps its last event ("logOut" here), as a sign-in (LoginDone) replaces it
        EventBus.get(AppEvent.class).setValue(new AppEvent("login"));
    }


    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @Test
    public void aReopenedBankFormShowsTheAccountItSent() {
        LoanBackend.User user = AccountStandIn.signIn("5512340402");
        // These fields mirror a card the bank form has sent; bank_card_type 1 is the same type
        // value that the CLABE channel carries in the submit test below.
        JsonObject card = new JsonObject();
        card.addProperty("bank_no", "002180700000000029");
        card.addProperty("bank_name", "BANAMEX");
        card.addProperty("bank_code", "40002");
        card.addProperty("clabe_prefix", "002");
        card.addProperty("bank_card_type", 1);
        // what the bank form sent before, as the backend keeps it
        AccountStandIn.backend().home.profile(user).add("bank_card", card);
        MainActivity main = AccountStandIn.openMain().get();
        // a2p switches the main screen to the account tab; the wait covers the fragment swap and a
        // null view, since requireView on the next line needs both.
        main.findViewById(R.id.a2p).performClick();
        AccountStandIn.until(() -> main.getCurrentFragment() instanceof MineMainFragment && main.getCurrentFragment().getView() != null);
        main.getCurrentFragment().requireView().findViewById(R.id.mine_tv_profile).performClick();
        // Robolectric records the intent rather than launching it, so the profile is opened from
        // main's queue through AccountStandIn.open.
        MyProfileActivity profile = AccountStandIn.open(MyProfileActivity.class, shadowOf(main).getNextStartedActivity()).get();
        profile.findViewById(R.id.a1i).performClick();
        MyProfileDetailActivity page = AccountStandIn.open(MyProfileDetailActivity.class, shadowOf(profile).getNextStartedActivity()).get();
        AccountStandIn.until(() -> page.getSupportFragmentManager().findFragmentById(R.id.p7) instanceof MineBankinfoFragment);
        // The view writes its current method into this object, and the assertion compares its
        // bank_no with the card stored above, showing the reopened form reloads it.
        LoanMethodInfo shown = new LoanMethodInfo();
        ((LoanMethodView) page.getSupportFragmentManager().findFragmentById(R.id.p7).requireView().findViewById(R.id.ww)).getMethodInfo(shown);
        assertEquals("002180700000000029", shown.getBank_no());
    }

    @Test
    public void theBankRowOpensItsDetailWhoseEditReachesTheStandInAndConfirmedLogoutEndsTheSession() {
        LoanBackend.User user = AccountStandIn.signIn("5512340401");
        // Brings UserSession up to date with the account just signed in; here the profile is
        // opened directly, not through the main screen.
        UserSession.refresh();
        MyProfileActivity profile = AccountStandIn.open(MyProfileActivity.class, null).get();
        profile.findViewById(R.id.a1i).performClick();
        Intent detail = shadowOf(profile).getNextStartedActivity();
        // This extra picks the fragment the detail screen shows; the next block relies on it being
        // the bank one.
        assertEquals(MyProfileDetailActivity.BANKCARD_INFO_FRAGMENT, detail.getIntExtra(MyProfileDetailActivity.JUMP_TO_FRAGMENT, 0));

        // the detail shows the bank fragment; a new user's edit is sent at once and closes it
        MyProfileDetailActivity page = AccountStandIn.open(MyProfileDetailActivity.class, detail).get();
        AccountStandIn.until(() -> page.getSupportFragmentManager().findFragmentById(R.id.p7) instanceof MineBankinfoFragment);
        MineBankinfoFragment bank = (MineBankinfoFragment) page.getSupportFragmentManager().findFragmentById(R.id.p7);
        // Delivers directly, under request code 11, the result the bank list would return, so the
        // bank is set without opening that list.
        bank.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("bank_prefix", "002").putExtra("bank_code", "40002").putExtra("bank_name", "BANAMEX"));
        LoanMethodView method = bank.requireView().findViewById(R.id.ww);
        // Picks the CLABE channel and then sets an 18-digit account number; checkBtnStatus
        // re-evaluates the submit state because the fields were set in code before ahu is clicked.
        method.onItemCallback(new PopData("CLABE", 1), 15, 0);
        method.setBankNo("002180700000000011");
        bank.checkBtnStatus();
        bank.requireView().findViewById(R.id.ahu).performClick();
        // mk confirms the dialog that ahu opened; once the page finishes, the backend must hold
        // the number under step 1010 for this user.
        ShadowDialog.getLatestDialog().findViewById(R.id.mk).performClick();
        AccountStandIn.until(page::isFinishing);
        assertEquals("002180700000000011", AccountStandIn.backend().process.answers.get(user.id).get(1010).get("bank_no").getAsString());

        // Back on the profile screen, a2d asks for logout and k0 confirms it in the dialog; the
        // session must be over once the profile finishes.
        profile.findViewById(R.id.a2d).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.k0).performClick();
        AccountStandIn.until(profile::isFinishing);
        assertFalse(UserSession.isLoggedIn());
    }

    /** Logs out from the account tab's profile; the login the ended session opens goes on with the number typed. */
    private static LoginActivity logOutAndEnter(MainActivity main, String mobile) {
        main.findViewById(R.id.a2p).performClick();
        AccountStandIn.until(() -> main.getCurrentFragment() instanceof MineMainFragment && main.getCurrentFragment().getView() != null);
        main.getCurrentFragment().requireView().findViewById(R.id.mine_tv_profile).performClick();
        MyProfileActivity profile = AccountStandIn.open(MyProfileActivity.class, shadowOf(main).getNextStartedActivity()).get();
        profile.findViewById(R.id.a2d).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.k0).performClick();
        AccountStandIn.until(profile::isFinishing);
        // The profile intent was already taken from main's queue above, so this read returns the
        // next start main recorded, the login.
        LoginActivity login = AccountStandIn.open(LoginActivity.class, shadowOf(main).getNextStartedActivity()).get();
        ((TextView) login.getCurrentFragment().requireView().findViewById(R.id.login_et_mobile)).setText(mobile);
        // Only the number is entered; callers then wait for whichever login fragment follows, the
        // SMS one or the password one.
        login.getCurrentFragment().requireView().findViewById(R.id.tv_login_next).performClick();
        return login;
    }

    @Test
    public void aNewNumberSignedInAfterALogoutIsANewUserWithNoneOfTheOldUsersData() {
        LoanBackend.User old = AccountStandIn.signIn("5512340404");
        // The old user gets a bank number on file, so the final assertion can show it does not
        // carry over to the new number.
        AccountStandIn.backend().home.keepBankNo(old, "002180700000000037");
        LoginActivity login = logOutAndEnter(AccountStandIn.openMain().get(), "5512340405");
        // The wait needs both the SMS fragment and a code recorded for the new number; that code
        // is then read back from the backend's login part and typed into h2.
        AccountStandIn.until(() -> login.getCurrentFragment() instanceof LoginSmsFragment
                && AccountStandIn.backend().login.sentCode("5512340405") != null);
        ((TextView) login.getCurrentFragment().requireView().findViewById(R.id.h2)).setText(AccountStandIn.backend().login.sentCode("5512340405"));
        login.getCurrentFragment().requireView().findViewById(R.id.adk).performClick();
        AccountStandIn.until(UserSession::isLoggedIn);
        // A different id and a null bank card show that the new login reused neither the old
        // session nor the old profile.
        assertNotEquals(old.id, UserSession.currentId());
        assertNull(UserSession.currentLogin().getAccount_profile().getBank_card());
    }

    @Test
    public void logoutKeepsOnlyTheNumberAndAnOldStylePasswordIsChangedAtTheNextLogin() {
        String mobile = "5512340402";
        AccountStandIn.signIn(mobile);
        // addUser gives this number the password abc123, which the test treats as one made under
        // the old rules, so the next login must ask to change it.
        AccountStandIn.backend().login.addUser(mobile, "abc123");
        // a form left half typed keeps its answers for the next visit
        ActivityController<InfoProcessActivity> form = AccountStandIn.open(InfoProcessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoProcessActivity.class).putExtra("step", 1004).putExtra("progress", 3));
        AccountStandIn.until(() -> form.get().getSupportFragmentManager().findFragmentById(R.id.oy) != null);
        BaseInfoFragmentTest.type(form.get().getSupportFragmentManager().findFragmentById(R.id.oy).requireView(), R.id.ev, "Calle 1 #2");
        // Destroying the half-filled step 1004 form leaves base_info_input in app_prefs, the state
        // that the logout below must clear.
        form.pause().stop().destroy();
        SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        assertTrue(kept.contains("base_info_input"));
        LoginActivity login = logOutAndEnter(AccountStandIn.openMain().get(), mobile);
        // After logout the user_session file keeps only the mobile key, and the saved form input
        // is gone from app_prefs.
        assertEquals(Collections.singleton("mobile"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_session", Context.MODE_PRIVATE).getAll().keySet());
        assertFalse(kept.contains("base_info_input"));

        // the ended session opens the login, where the password of the old rules must be changed
        AccountStandIn.until(() -> login.getCurrentFragment() instanceof LoginPwdFragment && login.getCurrentFragment().getView() != null);
        ((TextView) login.getCurrentFragment().requireView().findViewById(R.id.wy)).setText("abc123");
        // afn submits the old password typed into wy; the screen awaited next is
        // PwdUpdateFragment, not the end of the login.
        login.getCurrentFragment().requireView().findViewById(R.id.afn).performClick();
        AccountStandIn.until(() -> login.getCurrentFragment() instanceof PwdUpdateFragment && login.getCurrentFragment().getView() != null);
        ((TextView) login.getCurrentFragment().requireView().findViewById(R.id.reset_et_pwd1)).setText("abc12345");
        ((TextView) login.getCurrentFragment().requireView().findViewById(R.id.reset_et_pwd2)).setText("abc12345");
        // Both new-password fields hold abc12345; once the login finishes, the backend must store
        // it and the session must be open.
        login.getCurrentFragment().requireView().findViewById(R.id.tv_login_next).performClick();
        AccountStandIn.until(login::isFinishing);
        assertEquals("abc12345", AccountStandIn.backend().login.password(mobile));
        assertTrue(UserSession.isLoggedIn());
    }
}
