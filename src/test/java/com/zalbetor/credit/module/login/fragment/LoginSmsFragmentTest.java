/*
 * Covers SMS-code login for numbers the backend does not know. A wrong code shows a toast, and the
 * right one logs in and moves to the password-setting page. A second request for the same number
 * is answered by a voice call. The code stays usable after the resend countdown ends.
 */
package com.zalbetor.credit.module.login.fragment;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginSmsFragmentTest extends LoginPageTest {
    private static final String MOBILE = "5587654321";
    /**
     * Each test uses its own number because the backend is started once per class and keeps codes
     * per number.
     */
    private static final String OTHER = "5587650000";
    private static final String LATE = "5587650002";

    @Test
    public void rightCodeLogsANewUserInAndAsksForAPassword() throws Exception {
        enterMobile(MOBILE);
        // the stand-in keeps the code before the app reads its answer, which starts the countdown
        await(() -> backend.sentCode(MOBILE) != null && !view(R.id.aj1).isEnabled());
        assertFalse(view(R.id.aj1).isEnabled());
        // the code input is drawn high enough to see and tap
        assertTrue(view(R.id.h2).getHeight() > 0);

        String code = backend.sentCode(MOBILE);
        // Types whichever of "1111" or "2222" differs from the code actually sent, so the attempt
        // is wrong whatever the backend picked.
        type(R.id.h2, code.equals("1111") ? "2222" : "1111");
        click(R.id.adk);
        await(() -> "Código incorrecto".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());

        type(R.id.h2, code);
        click(R.id.adk);
        await(() -> shown() instanceof PwdSettingFragment);
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void numberThatAlreadyGotAnSmsGetsTheCodeByVoice() throws Exception {
        enterMobile(OTHER);
        // the app has the answer too: its countdown started (else going back drops it)
        await(() -> backend.sentCode(OTHER) != null && !view(R.id.aj1).isEnabled());
        // Back returns to the number page. Its next click asks again for a number that already got
        // an SMS.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof LoginFragment);

        click(R.id.tv_login_next);
        await(() -> backend.calledByVoice(OTHER));
    }

    @Test
    public void theCodeCanStillBeEnteredOnceTheResendCountdownEnds() throws Exception {
        enterMobile(LATE);
        await(() -> backend.sentCode(LATE) != null && !view(R.id.aj1).isEnabled());
        // Sixty-one idle seconds run the countdown past its end. Resend is then enabled and the
        // confirm button is still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(view(R.id.aj1).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.adk).getVisibility());

        type(R.id.h2, backend.sentCode(LATE));
        click(R.id.adk);
        await(() -> shown() instanceof PwdSettingFragment);
        assertTrue(UserSession.isLoggedIn());
    }
}
