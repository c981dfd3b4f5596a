/*
 * Checks the phone-number page of LoginActivity. A registered number goes to the password page and
 * an unregistered one to the SMS-code page, following the backend's answer. An empty or malformed
 * number stays on the page with an error.
 */
package com.zalbetor.credit.module.login.fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends LoginPageTest {
    @Test
    public void numberGoesToThePageTheBackendAnswersFor() throws Exception {
        backend.addUser("5512345678", "abc12345");
        enterMobile("5512345678");
        assertTrue(shown() instanceof LoginPwdFragment);

        // This number was never added to the backend, so its answer leads to the SMS page.
        enterMobile("5587654321");
        assertTrue(shown() instanceof LoginSmsFragment);
    }

    @Test
    public void emptyOrInvalidNumberIsRefused() {
        open(LoginActivity.TYPE_NORMAL);
        // With the field empty, next is disabled.
        assertFalse(view(R.id.tv_login_next).isEnabled());

        // Eleven digits, one more than the numbers accepted elsewhere, so the field shows
        // login_mobile_invalid.
        type(R.id.login_et_mobile, "55123456789");
        click(R.id.tv_login_next);
        TextInputLayout field = view(R.id.login_til_mobile);
        assertEquals(activity.getString(R.string.login_mobile_invalid), String.valueOf(field.getError()));
        assertTrue(shown() instanceof LoginFragment);
        // A null sentCode shows that no code request reached the backend for the refused number.
        assertNull(backend.sentCode("55123456789"));
    }
}
