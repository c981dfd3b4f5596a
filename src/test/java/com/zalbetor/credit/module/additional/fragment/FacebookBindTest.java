/*
 * Checks the automatic Facebook binding screen. Tapping its button starts the SDK's login activity
 * from a child FacebookLoginFragment. Feeding that fragment a successful login result makes the
 * app bind the token and show the success toast. open builds a fresh user and bind status for each
 * screen type. The login answer is assembled by hand with the extras LoginManager reads, and it
 * echoes the permissions the request asked for.
 */
package com.zalbetor.credit.module.additional.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.BindStatusInfo;
import com.zalbetor.credit.module.additional.AdditionalDetailActivity;
import com.zalbetor.credit.module.facebook.FacebookLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class FacebookBindTest {

    /**
     * Derives a distinct user number from the screen type: for example, a FROM of 5 gives 10 + 5 =
     * 15 and the number "5512349215".
     */
    private static AdditionalDetailActivity open(int from) {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("55123492" + (10 + from));
        StandIn.signIn(app, user);
        BindStatusInfo.Companion.statusInfo(new BindStatusInfo());
        Intent intent = new Intent(app, AdditionalDetailActivity.class)
                .putExtra(AdditionalDetailActivity.Companion.getFROM(), from);
        return Robolectric.buildActivity(AdditionalDetailActivity.class, intent).setup().get();
    }

    @Test
    public void facebookLoginTokenIsSentAndBound() {
        AdditionalDetailActivity screen = open(AdditionalDetailActivity.Companion.getFB_AUTO_BIND());
        FBAutoBindFragment fragment = (FBAutoBindFragment) screen.getCurrentFragment();
        fragment.requireView().findViewById(R.id.aht).performClick();

        // The login is started for a result from the screen itself, so its intent is read from the
        // activity's shadow rather than the application's.
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.LOGIN_ACTIVITY, login.getComponent().getClassName());
        // The result must go to the fragment that started the login, which is found by the tag it
        // was added under.
        Fragment loginFragment = fragment.getChildFragmentManager().findFragmentByTag("FacebookLogin");
        assertTrue(loginFragment instanceof FacebookLoginFragment);
        Intent answer = new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "EAAB-token")
                .putExtra(LoginManager.EXTRA_APPLICATION_ID, "1234")
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-42")
                .putExtra(LoginManager.EXTRA_EXPIRES, 1_900_000_000_000L)
                .putExtra(LoginManager.EXTRA_PERMISSIONS, login.getStringArrayExtra(LoginManager.EXTRA_PERMISSIONS));
        // Calling onActivityResult directly with the login request code plays the login activity
        // returning successfully.
        loginFragment.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, answer);

        // Success is judged by the latest toast's text, which is polled because the bind answer
        // arrives after the result is handled.
        assertTrue(StandIn.waitFor(() -> screen.getString(R.string.i5).equals(ShadowToast.getTextOfLatestToast())));
    }
}
