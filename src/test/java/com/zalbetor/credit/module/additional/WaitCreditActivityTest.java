package com.zalbetor.credit.module.additional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.FillInInfoProgressImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WaitCreditActivityTest {

    @Test
    public void waitCountsDownThenGoesOnToTheNextStep() {
        Application app = RuntimeEnvironment.getApplication();
        FillInInfoProgressImpl progress = new Gson().fromJson("{\"current_step\":1003,\"next_step\":1004}", FillInInfoProgressImpl.class);
        Intent intent = new Intent(app, WaitCreditActivity.class)
                .putExtra(WaitCreditActivity.EXTRA_PROCESS_NODE, progress)
                .putExtra(WaitCreditActivity.EXTRA_TIMER, 2L);
        ActivityController<WaitCreditActivity> controller = Robolectric.buildActivity(WaitCreditActivity.class, intent).setup();
        WaitCreditActivity activity = controller.get();
        TextView timer = activity.findViewById(R.id.abi);
        assertTrue(StandIn.waitFor(activity::isFinishing));
        assertEquals(app.getString(R.string.a7, 0L), timer.getText().toString());

        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.process.InfoProcessActivity", next.getComponent().getClassName());
        assertEquals(1004, next.getIntExtra("step", -1));
        assertTrue(activity.isFinishing());
    }
}
