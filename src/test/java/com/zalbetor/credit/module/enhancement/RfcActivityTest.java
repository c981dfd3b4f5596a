package com.zalbetor.credit.module.enhancement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.bean.Login;
import com.zalbetor.credit.module.process.nipverify.FirstNipActivity;
import com.zalbetor.credit.user.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class RfcActivityTest {
    @After
    public void destroyScreen() {
        AccountStandIn.closeScreens();
    }

    /** A signed-in user whose profile (the backend's and the app's) has the given identity info (JSON) and no authorised credit. */
    static LoanBackend.User signIn(String mobile, String identityInfo) {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandInAccess.backend().addUser(mobile);
        StandInAccess.backend().home.profile(user).add("identity_info", com.google.gson.JsonParser.parseString(identityInfo));
        UserSession.saveLogin(new Gson().fromJson("{\"access_token\":\"" + user.token + "\",\"account_profile\":"
                + "{\"base_info\":{\"account_id\":\"" + user.id + "\"},\"identity_info\":" + identityInfo + ",\"credit_info\":{\"nip_verified\":0}}}", Login.class));
        UserSession.saveMobile(mobile);
        return user;
    }

    private static void submit(RfcActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.a45).performClick();
    }

    @Test
    public void aMalformedRfcIsRefusedAndAWholeOneGoesToTheStandInThenToTheCreditApply() {
        Application app = RuntimeEnvironment.getApplication();
        signIn("5512349301", "{\"identity\":\"GOMA-900101HDFRRN09\"}");
        RfcActivity screen = AccountStandIn.open(RfcActivity.class, null).get();
        assertEquals("GOMA900101", ((EditText) screen.findViewById(R.id.a40)).getText().toString());

        ((EditText) screen.findViewById(R.id.a3z)).setText("A1");
        submit(screen);
        TextView warn = screen.findViewById(R.id.a3y);
        assertEquals(View.VISIBLE, warn.getVisibility());
        assertEquals(app.getString(R.string.iu), warn.getText().toString());
        assertFalse(screen.isFinishing());

        // the user's own RFC, typed in lowercase: the backend takes it in either case
        ((EditText) screen.findViewById(R.id.a40)).setText("pegj851224");
        ((EditText) screen.findViewById(R.id.a3z)).setText("k7a");
        assertEquals(View.GONE, warn.getVisibility());
        submit(screen);
        Intent next = StandInAccess.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals(FirstNipActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
