/*
 * Drives a work-information step of the application process until the backend asks the user to
 * wait. It then checks that the waiting screen counts down to zero, finishes itself and starts the
 * process screen at the next step. The backend's wait time for this user is set before the step
 * opens, so the answer to the submitted step carries that wait. Screens opened through
 * AccountStandIn are closed after each test.
 */
package com.zalbetor.credit.module.additional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.PopData;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.module.process.work.WorkInfoExpressFragment;
import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class WaitCreditActivityTest {
    @After
    public void closeScreens() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void aStepWhoseAnswerAsksToWaitCountsDownThenGoesOnToTheNextStep() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = AccountStandIn.signIn("5512348602");
        // the backend evaluates this user's credit for 2 s after a step
        StandIn.get().process.creditWaitSeconds.put(user.id, 2L);
        Intent intent = new Intent(app, InfoProcessActivity.class).putExtra("step", 1012);
        InfoProcessActivity step = AccountStandIn.open(InfoProcessActivity.class, intent).get();
        // Lets the main looper run one simulated second, so the step's screen finishes its pending
        // work before its fragment is looked up under R.id.oy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WorkInfoExpressFragment work = (WorkInfoExpressFragment) step.getSupportFragmentManager().findFragmentById(R.id.oy);
        // Each call answers one choice field as if the user had picked that item from a list; the
        // submit below then sends the completed form.
        work.onItemCallback(new PopData("Independiente", 6), 5, 2);
        work.onItemCallback(new PopData("Otro", 3), 23, 2);
        work.onItemCallback(new PopData("Negocio", 3), 24, 2);
        work.requireView().findViewById(R.id.ai3).performClick();

        // The submit opens the waiting screen rather than the next step, because the backend was
        // told to make this user wait 2 s.
        Intent wait = StandIn.nextStartedActivity(app);
        assertNotNull(wait);
        assertEquals(WaitCreditActivity.class.getName(), wait.getComponent().getClassName());
        WaitCreditActivity activity = AccountStandIn.open(WaitCreditActivity.class, wait).get();
        TextView timer = activity.findViewById(R.id.abi);
        // Polls until the screen finishes; once the 2 s wait is over, the timer must show the text
        // formatted with 0.
        assertTrue(StandIn.waitFor(activity::isFinishing));
        assertEquals(app.getString(R.string.a7, 0L), timer.getText().toString());

        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.process.InfoProcessActivity", next.getComponent().getClassName());
        // After the wait the process resumes at step 1002, not at the submitted 1012.
        assertEquals(1002, next.getIntExtra("step", -1));
        assertTrue(activity.isFinishing());
    }
}
