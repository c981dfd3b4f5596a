/*
 * Logs in with a password through the page that enterMobile reaches for a registered number. A
 * wrong password shows a toast and leaves the session logged out, while the right one finishes
 * LoginActivity and starts MainActivity. A repeat borrower's first home page is checked once the
 * main screen opens. Switching to SMS login makes the backend send a code.
 */
package com.zalbetor.credit.module.login.fragment;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.module.home.HomeFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.repeat.HomeRepeatLoanFragment;
import com.zalbetor.credit.module.home.repeat.RepeatLoanFragment;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginPwdFragmentTest extends LoginPageTest {
    private static final String MOBILE = "5512345678";
    private static final String OTHER = "5512345000";

    @Test
    public void rightPasswordLogsInAndOpensTheHome() throws Exception {
        backend.addUser(MOBILE, "abc12345");
        enterMobile(MOBILE);
        // A wrong password first: the toast text is matched literally, and UserSession must still
        // be logged out.
        type(R.id.wy, "abc99999");
        click(R.id.afn);
        await(() -> "Número o contraseña incorrectos".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());

        type(R.id.wy, "abc12345");
        click(R.id.afn);
        // Success is seen as LoginActivity finishing, followed by the started MainActivity.
        await(() -> activity.isFinishing());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("com.zalbetor.credit.module.home.MainActivity", nextActivity());
    }

    @Test
    public void aRepeatBorrowersFirstHomeIsTheRepeatLoanPage() throws Exception {
        String repeat = "5512345111";
        // The account on the home side carries is_repeat_loan. The login side separately holds the
        // password, so both additions are needed for this number.
        server.home.account(server.addUser(repeat)).addProperty("is_repeat_loan", true);
        backend.addUser(repeat, "abc12345");
        enterMobile(repeat);
        type(R.id.wy, "abc12345");
        click(R.id.afn);
        await(() -> activity.isFinishing());

        // the home's first page comes from what the sign-in left, and the account's answer keeps it
        MainActivity main = AccountStandIn.openMain().get();
        // The try/finally closes the opened screens even when the wait times out, since this class
        // has no @After.
        try {
            await(() -> main.getCurrentFragment() instanceof HomeFragment && isRepeatPage(
                    ((HomeFragment) main.getCurrentFragment()).getChildFragmentManager().findFragmentById(R.id.ow)));
        } finally {
            AccountStandIn.closeScreens();
        }
    }

    /**
     * Either of the two repeat-loan fragments counts as the repeat page.
     */
    private static boolean isRepeatPage(Object page) {
        return page instanceof RepeatLoanFragment || page instanceof HomeRepeatLoanFragment;
    }

    @Test
    public void switchToSmsLoginSendsACode() throws Exception {
        backend.addUser(OTHER, "abc12345");
        enterMobile(OTHER);
        // x0 switches to the SMS page. The code request it makes is awaited on the backend.
        click(R.id.x0);
        assertTrue(shown() instanceof LoginSmsFragment);
        await(() -> backend.sentCode(OTHER) != null);
    }
}
