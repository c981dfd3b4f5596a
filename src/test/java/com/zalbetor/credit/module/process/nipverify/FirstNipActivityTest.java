package com.zalbetor.credit.module.process.nipverify;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandInAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class FirstNipActivityTest {
    @Test
    public void theTextedNipIsCheckedByTheBackendAndClosesTheScreen() {
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512347001");
        Application app = RuntimeEnvironment.getApplication();
        com.zalbetor.credit.standin.AccountStandIn.signIn(user);
        com.zalbetor.credit.user.UserSession.saveMobile(user.mobile);

        ActivityController<FirstNipActivity> controller = Robolectric.buildActivity(FirstNipActivity.class).setup();
        FirstNipActivity activity = controller.get();
        activity.findViewById(R.id.ae8).performClick();
        assertTrue(StandInAccess.waitFor(() -> backend.login.sentCode(user.mobile) != null));

        ((EditText) activity.findViewById(R.id.o3)).setText(backend.login.sentCode(user.mobile));
        assertTrue(activity.findViewById(R.id.ae7).isEnabled());
        activity.findViewById(R.id.ae7).performClick();

        assertTrue(StandInAccess.waitFor(activity::isFinishing));
        assertTrue(backend.process.nipVerified.contains(user.id));
        controller.pause().stop().destroy();
    }
}
