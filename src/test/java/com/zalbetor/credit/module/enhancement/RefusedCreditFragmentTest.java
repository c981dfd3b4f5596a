package com.zalbetor.credit.module.enhancement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.module.process.nipverify.FirstNipActivity;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.module.home.review.ReviewStatesTest;

import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.LoanBackend;
import common.app.core.bus.EventBus;
import common.app.core.page.credit.event.NipVerifyEvent;

@RunWith(RobolectricTestRunner.class)
public class RefusedCreditFragmentTest {
    /** Screens built here; destroyed after each test so none keeps observing the app-wide buses. */
    @After
    public void destroyScreens() {
        AccountStandIn.closeScreens();
    }

    /**
     * The refused-credit page as the main screen shows it: a signed-in user whose profile has the
     * given RFC (JSON value) and no authorised credit, refused (state 3), whom the backend offers
     * the RFC and credit re-application (is_show_credit_enhancement).
     */
    private static View open(String mobile, String rfcJson) {
        LoanBackend.User user = RfcActivityTest.signIn(mobile, "{\"rfc_code\":" + rfcJson + "}");
        // the bus keeps the last event of earlier screens
        EventBus.forClass(NipVerifyEvent.class).setValue(new NipVerifyEvent("normal"));
        StandInAccess.backend().home.setState(user, 3);
        StandInAccess.backend().home.account(user).addProperty("is_show_credit_enhancement", 1);
        MainActivity main = AccountStandIn.openMain().get();
        View page = ReviewStatesTest.homeOf(main, RefusedCreditFragment.class).requireView();
        // past the apply button's half-second tap gap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutAnRfcTheButtonOpensTheRfcUploadAndLeavingItShowsTheInterruptedState() {
        Application app = RuntimeEnvironment.getApplication();
        View page = open("5512349201", "null");
        assertEquals(app.getString(R.string.ga), text(page, R.id.l7));
        assertEquals(app.getString(R.string.g0), text(page, R.id.l8));
        assertEquals(View.GONE, page.findViewById(R.id.kq).getVisibility());
        assertEquals(app.getString(R.string.refused_apply), ((TextView) ((ViewGroup) page.findViewById(R.id.l5)).getChildAt(0)).getText().toString());

        page.findViewById(R.id.l5).performClick();
        Intent next = StandInAccess.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals(RfcActivity.class.getName(), next.getComponent().getClassName());

        AccountStandIn.open(RfcActivity.class, next).get().onBackPressed();
        assertTrue(StandInAccess.waitFor(() -> app.getString(R.string.gc).equals(text(page, R.id.l7))));
        assertEquals(app.getString(R.string.g2), text(page, R.id.l8));
        assertEquals(View.VISIBLE, page.findViewById(R.id.kq).getVisibility());
    }

    @Test
    public void withAnRfcTheButtonOpensTheCreditApplyWhoseBackIsHeardHere() {
        Application app = RuntimeEnvironment.getApplication();
        View page = open("5512349202", "\"GOMA900101AB1\"");

        page.findViewById(R.id.l5).performClick();
        Intent next = StandInAccess.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals(FirstNipActivity.class.getName(), next.getComponent().getClassName());

        AccountStandIn.open(FirstNipActivity.class, next).get().onBackPressed();
        assertTrue(StandInAccess.waitFor(() -> app.getString(R.string.gc).equals(text(page, R.id.l7))));
    }

    @Test
    public void theCreditApplyChecksTheTextedNipThenOpensTheStepItsAnswerNames() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandInAccess.backend();
        View page = open("5512349203", "\"GOMA900101AB1\"");
        page.findViewById(R.id.l5).performClick();
        FirstNipActivity nip = AccountStandIn.open(FirstNipActivity.class, StandInAccess.nextStartedActivity(app)).get();

        nip.findViewById(R.id.ae8).performClick();
        assertTrue(StandInAccess.waitFor(() -> backend.login.sentCode("5512349203") != null));
        ((EditText) nip.findViewById(R.id.o3)).setText(backend.login.sentCode("5512349203"));
        nip.findViewById(R.id.ae7).performClick();

        assertTrue(StandInAccess.waitFor(nip::isFinishing));
        // no form of this user is on file: the answer names the first one, first in the form list
        Intent step = StandInAccess.nextStartedActivity(app);
        assertEquals(InfoProcessActivity.class.getName(), step.getComponent().getClassName());
        assertEquals(1001, step.getIntExtra("step", -1));
        assertEquals(1, step.getIntExtra("progress", -1));
    }
}
