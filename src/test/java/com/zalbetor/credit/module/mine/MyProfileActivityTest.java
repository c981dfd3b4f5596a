package com.zalbetor.credit.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @Test
    public void eachRowOpensItsDetailAndConfirmedLogoutEndsTheSession() {
        AccountStandIn.signIn("5512340401");
        UserSession.refresh();
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.a1i).performClick();
        assertEquals(MyProfileDetailActivity.BANKCARD_INFO_FRAGMENT,
                shadowOf(profile).getNextStartedActivity().getIntExtra(MyProfileDetailActivity.JUMP_TO_FRAGMENT, 0));

        profile.findViewById(R.id.a2d).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.k0).performClick();
        AccountStandIn.until(profile::isFinishing);
        assertFalse(UserSession.isLoggedIn());
    }
}
