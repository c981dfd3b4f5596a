/*
 * Tests the step list reached by leaving a form. row polls, measuring and laying out the
 * RecyclerView on a 1080×1920 frame, until the child at a given index shows a given status text.
 * The test stores an answer for step 1001, signs in, opens the home and runs the config_info
 * service until the app's settings turn the step list on, then opens the step-1002 form and backs
 * out through the dialog. The list must start, show 1001 as completed and 1002 as pending, and a
 * tap on the pending row must open step 1002 with progress 2.
 */
package com.zalbetor.credit.module.process.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.util.ViewUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class ProcessListActivityTest {
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @BeforeClass
    public static void standIn() {
        StandIn.get();
    }

    /** The list's row at position, once it shows the status. */
    public static View row(RecyclerView list, int position, String status) {
        View[] found = new View[1];
        assertTrue(StandIn.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // getChildAt counts laid-out child views, not adapter positions, so position means the
            // row's place on screen.
            View row = list.getChildAt(position);
            TextView shown = row == null ? null : row.findViewById(R.id.process_item_status);
            found[0] = row;
            // found keeps the row from the last poll, so the returned row is the one whose status
            // matched.
            return shown != null && status.contentEquals(shown.getText());
        }));
        return found[0];
    }

    @Test
    public void leavingAFormOpensTheStepListWhereTheBackendsStatusShowsAndATapOpensTheStep() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512347001");
        // An empty JsonObject is enough for step 1001 to count as answered and show "Completado".
        StandIn.get().process.answers.computeIfAbsent(user.id, k -> new java.util.HashMap<>()).put(1001, new JsonObject());
        AccountStandIn.signIn(user);
        // the home asks for the app's settings, which turn the step list on (input_step_page)
        AccountStandIn.openMain();
        StandIn.runStartedService(app, "config_info");
        assertTrue(StandIn.waitFor(() -> ViewUtils.getConfigInfo() != null && ViewUtils.getConfigInfo().getInput_step_page()));
        Intent form = new Intent(app, InfoProcessActivity.class).putExtra("step", 1002).putExtra("progress", 2);
        InfoProcessActivity contact = AccountStandIn.open(InfoProcessActivity.class, form).get();

        // Clearing means the next started screen read below is the one the dialog's button opens.
        shadowOf(app).clearNextStartedActivities();
        contact.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.mp).performClick();
        Intent opened = StandIn.nextStartedActivity(app);
        assertEquals(ProcessListActivity.class.getName(), opened.getComponent().getClassName());
        // Leaving through the dialog also finishes the form screen.
        assertTrue(contact.isFinishing());

        RecyclerView list = AccountStandIn.open(ProcessListActivity.class, opened).get().findViewById(R.id.a28);
        row(list, 0, "Completado");
        row(list, 1, "Pendiente").performClick();
        Intent step = StandIn.nextStartedActivity(app);
        assertEquals(InfoProcessActivity.class.getName(), step.getComponent().getClassName());
        assertEquals(1002, step.getIntExtra("step", -1));
        assertEquals(2, step.getIntExtra("progress", -1));
    }
}
