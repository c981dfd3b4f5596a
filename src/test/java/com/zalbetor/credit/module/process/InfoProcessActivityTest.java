/*
 * Checks that InfoProcessActivity, opened for step 1002, shows ContactFragment in container oy
 * both before and after the activity is recreated. A second case opens the same step without the
 * progress extra and checks that recreation neither finishes the screen nor loses the fragment.
 * Each controller is paused, stopped and destroyed before the next one is built.
 */
package com.zalbetor.credit.module.process;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.process.contact.ContactFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InfoProcessActivityTest {
    @BeforeClass
    public static void standIn() {
        StandIn.get();
    }

    @Test
    public void recreatedScreenShowsTheSameStep() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, StandIn.get().addUser("5512347101"));
        // Step 1002 is expected to open ContactFragment; progress is given here and left out in
        // the second case.
        Intent intent = new Intent(app, InfoProcessActivity.class).putExtra("step", 1002).putExtra("progress", 2);
        ActivityController<InfoProcessActivity> controller = Robolectric.buildActivity(InfoProcessActivity.class, intent).setup();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.oy) instanceof ContactFragment);

        // recreate runs a full destroy and create with saved instance state, so the step has to
        // come back from that state or from the intent.
        controller.recreate();

        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.oy) instanceof ContactFragment);
        controller.pause().stop().destroy();

        // a step opened without a progress value stays open too
        ActivityController<InfoProcessActivity> noProgress = Robolectric.buildActivity(InfoProcessActivity.class,
                new Intent(app, InfoProcessActivity.class).putExtra("step", 1002)).setup();
        // With no progress extra the recreated screen must not finish itself, which the next
        // assertion checks.
        noProgress.recreate();
        assertFalse(noProgress.get().isFinishing());
        assertTrue(noProgress.get().getSupportFragmentManager().findFragmentById(R.id.oy) instanceof ContactFragment);
        noProgress.pause().stop().destroy();
    }
}
