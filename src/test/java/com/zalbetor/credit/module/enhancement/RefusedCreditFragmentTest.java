package com.zalbetor.credit.module.enhancement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.module.process.nipverify.NipVerifyActivity;
import com.zalbetor.credit.module.repayment.PaynetHelpActivity;

import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import common.app.core.bus.EventBus;
import common.app.core.page.credit.event.NipVerifyEvent;

/** The refused-credit page; no first-commit screen shows it, so a plain screen of the app hosts it. */
@RunWith(RobolectricTestRunner.class)
public class RefusedCreditFragmentTest {
    /** Screens built here; destroyed after each test so none keeps observing the app-wide buses. */
    @After
    public void destroyScreens() {
        AccountStandIn.closeScreens();
    }

    /** A signed-in user whose profile has the given RFC (JSON value) and no authorised credit. */
    private static Application signIn(String mobile, String rfcJson) {
        Application app = RfcActivityTest.signIn(mobile, "{\"rfc_code\":" + rfcJson + "}");
        // the bus keeps the last event of earlier screens
        EventBus.forClass(NipVerifyEvent.class).setValue(new NipVerifyEvent("normal"));
        return app;
    }

    private View open() {
        PaynetHelpActivity host = AccountStandIn.open(PaynetHelpActivity.class, null).get();
        RefusedCreditFragment page = new RefusedCreditFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page.requireView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutAnRfcTheButtonOpensTheRfcUploadAndLeavingItShowsTheInterruptedState() {
        Application app = signIn("5512349201", "null");
        View page = open();
        assertEquals(app.getString(R.string.ga), text(page, R.id.l7));
        assertEquals(app.getString(R.string.g0), text(page, R.id.l8));
        assertEquals(View.GONE, page.findViewById(R.id.kq).getVisibility());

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
        Application app = signIn("5512349202", "\"GOMA900101AB1\"");
        View page = open();

        page.findViewById(R.id.l5).performClick();
        Intent next = StandInAccess.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals(NipVerifyActivity.class.getName(), next.getComponent().getClassName());

        AccountStandIn.open(NipVerifyActivity.class, next).get().onBackPressed();
        assertTrue(StandInAccess.waitFor(() -> app.getString(R.string.gc).equals(text(page, R.id.l7))));
    }
}
