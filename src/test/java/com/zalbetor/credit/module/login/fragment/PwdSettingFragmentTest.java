/*
 * Takes a new user through SMS login to the password-setting page and sets a password there. A
 * password that contains the phone number is refused on the page, without any request. An
 * acceptable one is saved on the backend and opens MainActivity.
 */
package com.zalbetor.credit.module.login.fragment;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PwdSettingFragmentTest extends LoginPageTest {
    private static final String MOBILE = "5587654321";

    @Test
    public void newUserSetsAPasswordAndGoesHome() throws Exception {
        enterMobile(MOBILE);
        await(() -> backend.sentCode(MOBILE) != null);
        type(R.id.h2, backend.sentCode(MOBILE));
        click(R.id.adk);
        await(() -> shown() instanceof PwdSettingFragment);

        // A password holding the number is refused before any request.
        type(R.id.o9, "a" + MOBILE);
        click(R.id.adj);
        assertEquals(activity.getString(R.string.a1e), ShadowToast.getTextOfLatestToast());
        assertNull(backend.password(MOBILE));

        type(R.id.o9, "abc12345");
        click(R.id.adj);
        // After a valid password the activity finishes, the backend stores it, and the next
        // started activity is MainActivity.
        await(() -> activity.isFinishing());
        assertEquals("abc12345", backend.password(MOBILE));
        assertEquals("com.zalbetor.credit.module.home.MainActivity", nextActivity());
    }
}
