/*
 * Tests the full work step. open signs the user in and builds the process activity directly with
 * step 1001 and progress 1, without going through the home, then returns the fragment shown in it.
 * Tests answer the lists through onItemCallback and fill the pay-schedule fields through pick and
 * chooseDay. The submit view reports selected only when the needed fields are set; a submit then
 * stores the answers under 1001 and starts the next step, while an unfinished form stores nothing.
 * chooseDay is also used by the express form's tests.
 */
package com.zalbetor.credit.module.process.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalbetor.credit.module.process.baseinfo.BaseInfoFragmentTest.pick;
import static com.zalbetor.credit.module.process.baseinfo.BaseInfoFragmentTest.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.PopData;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class WorkInfoFragmentTest {

    private WorkInfoFragment open(LoanBackend.User user) {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, user);
        Intent intent = new Intent(app, InfoProcessActivity.class).putExtra("step", 1001).putExtra("progress", 1);
        InfoProcessActivity activity = Robolectric.buildActivity(InfoProcessActivity.class, intent).setup().get();
        // Idling the looper for a second lets the activity place its first fragment before
        // findFragmentById runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return (WorkInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.oy);
    }

    @Test
    public void theChosenOptionsKeysReachTheBackendAndTheNextStepOpens() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348201");
        WorkInfoFragment fragment = open(user);
        // independent work (6) asks for the sub type but no salary section
        fragment.onItemCallback(new PopData("Independiente", 6), 5, 2);
        fragment.onItemCallback(new PopData("Comerciante", 2), 23, 1);
        fragment.onItemCallback(new PopData("5,000 - 10,000", 2), 6, 1);
        fragment.onItemCallback(new PopData("Negocio", 2), 18, 1);
        fragment.onItemCallback(new PopData("Educación", 2), 24, 1);
        // Every list that a job of key 6 needs has an answer, so the submit view reports selected
        // before it is clicked.
        assertTrue(fragment.requireView().findViewById(R.id.ai3).isSelected());

        fragment.requireView().findViewById(R.id.ai3).performClick();
        Intent next = StandIn.nextStartedActivity(RuntimeEnvironment.getApplication());
        JsonObject work = backend.process.answers.get(user.id).get(1001);
        assertNotNull(work);
        // Only the keys of the picked entries reach the backend, never their labels.
        assertEquals(6, work.get("job_type").getAsInt());
        assertEquals(2, work.get("industry").getAsInt());
        assertNotNull(next);
        // the next missing step opens and the sent form ends
        assertEquals(InfoProcessActivity.class.getName(), next.getComponent().getClassName());
        // The next step is 1002, with progress raised from 1 to 2.
        assertEquals(1002, next.getIntExtra("step", -1));
        assertEquals(2, next.getIntExtra("progress", -1));
        // The activity that showed the form is finishing once the next step has started.
        assertTrue(fragment.requireActivity().isFinishing());
    }

    @Test
    public void anUnfinishedFormIsNotSent() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348202");
        WorkInfoFragment fragment = open(user);
        // full time (1) needs the work years and the pay days as well
        fragment.onItemCallback(new PopData("Tiempo completo", 1), 5, 0);
        fragment.onItemCallback(new PopData("Salario", 1), 18, 0);
        // Three lists are answered, but the work years are left unpicked.
        fragment.onItemCallback(new PopData("Menos de 5,000", 1), 6, 0);
        // the work years, still to pick, show their title
        assertEquals(fragment.getString(R.string.work_years), String.valueOf(((BaseInfoView) fragment.requireView().findViewById(R.id.fw)).getEditView().getHint()));
        // With the work years and pay days unset the submit view is not selected, and the click
        // that follows must not send anything.
        assertFalse(fragment.requireView().findViewById(R.id.ai3).isSelected());
        fragment.requireView().findViewById(R.id.ai3).performClick();
        // Idling the looper gives any queued send a chance to run before the backend is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Either no answers exist for the user at all or none under 1001; both mean the form was
        // not sent.
        assertTrue(backend.process.answers.get(user.id) == null || !backend.process.answers.get(user.id).containsKey(1001));
    }

    /** Taps the pay-day field and picks the entry at index from the list it opens. */
    static void chooseDay(View form, int field, int index) {
        // The click opens the day list as an AlertDialog; the next statement reads the latest
        // dialog, so no other dialog may open in between, and the position is passed as both index
        // and id.
        form.findViewById(field).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    @Test
    public void aTwiceMonthlySalaryIsSentWithItsTwoDaysOfTheMonth() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348203");
        WorkInfoFragment fragment = open(user);
        // Full time, salary and one work year are answered first; the pay schedule comes from the
        // salary type list next.
        fragment.onItemCallback(new PopData("Tiempo completo", 1), 5, 0);
        fragment.onItemCallback(new PopData("Salario", 1), 18, 0);
        fragment.onItemCallback(new PopData("1 año", 1), 7, 0);
        View form = fragment.requireView();
        pick(form, R.id.a60, 0);  // Quincenal, 1
        // Positions 14 and 29 are sent as days "15" and "30": each is the zero-based index plus
        // one.
        chooseDay(form, R.id.a5y, 14);
        chooseDay(form, R.id.a5z, 29);
        // the monthly income is still to pick
        assertFalse(form.findViewById(R.id.ai3).isSelected());
        // The income is the last missing field; once it is set the submit view turns selected.
        fragment.onItemCallback(new PopData("Menos de 5,000", 1), 6, 0);
        assertTrue(form.findViewById(R.id.ai3).isSelected());
        settle();
        form.findViewById(R.id.ai3).performClick();

        assertNotNull(StandIn.nextStartedActivity(RuntimeEnvironment.getApplication()));
        JsonObject work = backend.process.answers.get(user.id).get(1001);
        // Index 0 of the salary type list is sent as salary_type 1.
        assertEquals(1, work.get("salary_type").getAsInt());
        assertEquals("15", work.get("salary_day").getAsString());
        assertEquals("30", work.get("salary_day2").getAsString());
    }
}
