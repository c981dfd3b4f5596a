package com.zalbetor.credit.module.process.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalbetor.credit.module.process.baseinfo.BaseInfoFragmentTest.pick;
import static com.zalbetor.credit.module.process.baseinfo.BaseInfoFragmentTest.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.PopData;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.first.FirstLoanFragment;
import com.zalbetor.credit.module.home.review.ReviewStatesTest;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.view.FlowLayout;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class WorkInfoExpressFragmentTest {
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    /**
     * The express work form (step 1012): a new user whose state asks for it (as the backend keeps it)
     * applies on the first-loan home, whose step router opens the step the answer names.
     */
    private static WorkInfoExpressFragment open(LoanBackend.User user) {
        // The id goes into expressWork before any screen opens, as the doc comment above ties the
        // express step to this backend state.
        StandIn.get().process.expressWork.add(user.id);
        AccountStandIn.signIn(user);
        MainActivity main = AccountStandIn.openMain().get();
        FirstLoanFragment home = ReviewStatesTest.homeOf(main, FirstLoanFragment.class);
        // Clicking before the FlowLayout holds its two children would act on a home that has not
        // finished loading; until polls the condition.
        AccountStandIn.until(() -> ((FlowLayout) home.requireView().findViewById(R.id.oz)).getChildCount() == 2);
        home.requireView().findViewById(R.id.acr).performClick();
        // The permission request is answered with a grant so the apply flow goes on to start the
        // form.
        AccountStandIn.answerPermissions(main, true);
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it so later checks do not see it again.
        AccountStandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(1012, form.getIntExtra("step", -1));
        InfoProcessActivity activity = AccountStandIn.open(InfoProcessActivity.class, form).get();
        // Idling the main looper for a second lets the activity attach its first fragment before
        // the lookup below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (WorkInfoExpressFragment) activity.getSupportFragmentManager().findFragmentById(R.id.oy);
    }

    @Test
    public void theShortWorkFormSendsTheJobAndItsUseAsAnExpressAnswer() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348601");
        Application app = RuntimeEnvironment.getApplication();
        WorkInfoExpressFragment fragment = open(user);
        // The job-type field starts empty, so its hint shows the work_type title.
        assertEquals(app.getString(R.string.work_type), String.valueOf(((BaseInfoView) fragment.requireView().findViewById(R.id.fb)).getEditView().getHint()));

        // onItemCallback takes the chosen PopData, a number telling which list it came from, and
        // the picked index; the PopData key, not its label, is what the form sends, so key 6 here
        // comes back as job_type 6.
        fragment.onItemCallback(new PopData("Independiente", 6), 5, 2);
        fragment.onItemCallback(new PopData("Otro", 3), 23, 2);
        fragment.onItemCallback(new PopData("Negocio", 3), 24, 2);
        assertTrue(fragment.requireView().findViewById(R.id.ai3).isSelected());
        fragment.requireView().findViewById(R.id.ai3).performClick();

        assertNotNull(StandIn.nextStartedActivity(app));
        // The express answer is stored under 1001, the key the full work step (opened with step
        // 1001) also uses, not under 1012.
        JsonObject work = backend.process.answers.get(user.id).get(1001);
        assertEquals(6, work.get("job_type").getAsInt());
        assertEquals(3, work.get("funds_use").getAsInt());
        assertEquals(1, work.get("type").getAsInt());
    }

    @Test
    public void aSalariedJobIsSentWithTheSalaryPickedFromItsLists() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348602");
        WorkInfoExpressFragment fragment = open(user);
        // A full-time job (key 1) needs the pay schedule, so the salary type and a pay day are
        // picked before the submit view turns selected.
        fragment.onItemCallback(new PopData("Tiempo completo", 1), 5, 0);
        fragment.onItemCallback(new PopData("Negocio", 3), 24, 2);
        View form = fragment.requireView();
        pick(form, R.id.a60, 1);  // Mensual, 2
        // Index 9 in the day list is sent as salary_day "10": the list is zero-based and the days
        // one-based.
        WorkInfoFragmentTest.chooseDay(form, R.id.a5y, 9);
        assertTrue(form.findViewById(R.id.ai3).isSelected());
        settle();
        form.findViewById(R.id.ai3).performClick();

        assertNotNull(StandIn.nextStartedActivity(RuntimeEnvironment.getApplication()));
        JsonObject work = backend.process.answers.get(user.id).get(1001);
        assertEquals(2, work.get("salary_type").getAsInt());
        assertEquals("10", work.get("salary_day").getAsString());
    }
}
