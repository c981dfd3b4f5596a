package com.zalbetor.credit.module.login.fragment;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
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
        type(R.id.wy, "abc99999");
        click(R.id.afn);
        await(() -> "Número o contraseña incorrectos".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());

        type(R.id.wy, "abc12345");
        click(R.id.afn);
        await(() -> activity.isFinishing());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("com.zalbetor.credit.module.home.MainActivity", nextActivity());
    }

    @Test
    public void switchToSmsLoginSendsACode() throws Exception {
        backend.addUser(OTHER, "abc12345");
        enterMobile(OTHER);
        click(R.id.x0);
        assertTrue(shown() instanceof LoginSmsFragment);
        await(() -> backend.sentCode(OTHER) != null);
    }
}
