package com.zalbetor.credit.module.process.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class ProcessListActivityTest {
    @BeforeClass
    public static void standIn() {
        StandIn.get();
    }

    private static View row(RecyclerView list, int position, String status) {
        View[] found = new View[1];
        assertTrue(StandIn.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View row = list.getChildAt(position);
            TextView shown = row == null ? null : row.findViewById(R.id.process_item_status);
            found[0] = row;
            return shown != null && status.contentEquals(shown.getText());
        }));
        return found[0];
    }

    @Test
    public void backendStatusReplacesTheLocalOneAndATapOpensTheStep() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512347001");
        StandIn.signIn(app, user);
        StandIn.get().process.answers.computeIfAbsent(user.id, k -> new java.util.HashMap<>()).put(1001, new JsonObject());

        ProcessListActivity activity = Robolectric.buildActivity(ProcessListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.a28);
        row(list, 0, "Completado");
        row(list, 1, "Pendiente").performClick();

        Intent step = StandIn.nextStartedActivity(app);
        assertEquals("com.zalbetor.credit.module.process.InfoProcessActivity", step.getComponent().getClassName());
        assertEquals(1002, step.getIntExtra("step", -1));
        assertEquals(2, step.getIntExtra("progress", -1));
    }

    @Test
    public void repeatListShowsOnlyTheStepsAskedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512347002");
        StandIn.signIn(app, user);
        StandIn.get().process.answers.computeIfAbsent(user.id, k -> new java.util.HashMap<>()).put(1005, new JsonObject());

        ReProcessListActivity activity = Robolectric.buildActivity(ReProcessListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.a3k);
        row(list, 0, "Completado");
        row(list, 1, "Pendiente").performClick();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1010, StandIn.nextStartedActivity(app).getIntExtra("step", -1));
    }
}
