/*
 * Runs the forgotten-password flow against the backend that LoginPageTest points the app at. A
 * known user asks for a code, enters it, sets a new password, and then logs in with that password.
 * Each step waits on the backend or on the fragment shown, because requests answer on other
 * threads.
 */
package com.zalbetor.credit.module.login.fragment;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdFragmentTest extends LoginPageTest {
    private static final String MOBILE = "5512345678";

    @Test
    public void codeThenNewPasswordThenLoginWithIt() throws Exception {
        backend.addUser(MOBILE, "abc12345");
        enterMobile(MOBILE);
        // From the password page, wz leads to the forgotten-password page.
        click(R.id.wz);
        assertTrue(shown() instanceof ForgetPwdFragment);
        click(R.id.aj1);
        // aj1 asks for the code. The backend records what it sent, which the test then types in.
        await(() -> backend.sentCode(MOBILE) != null);
        // the code input is drawn high enough to see and tap
        assertTrue(view(R.id.o2).getHeight() > 0);
        type(R.id.o2, backend.sentCode(MOBILE));
        click(R.id.acc);
        await(() -> shown() instanceof ForgetPwdResetFragment);

        type(R.id.reset_et_pwd1, "new12345");
        type(R.id.reset_et_pwd2, "new12345");
        click(R.id.tv_login_next);
        // The activity finishes once the reset is accepted, and by then the backend holds the new
        // password.
        await(() -> activity.isFinishing());
        assertEquals("new12345", backend.password(MOBILE));

        // enterMobile opens a fresh LoginActivity, so the new password is tried from the phone
        // page again.
        enterMobile(MOBILE);
        type(R.id.wy, "new12345");
        click(R.id.afn);
        await(() -> activity.isFinishing());
        assertEquals("com.zalbetor.credit.module.home.MainActivity", nextActivity());
    }
}
