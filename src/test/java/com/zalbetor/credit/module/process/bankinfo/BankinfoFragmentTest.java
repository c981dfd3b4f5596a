/*
 * Tests the bank step (1010) of InfoProcessActivity against the StandIn backend. The first case
 * marks steps 1001, 1002, 1004 and 1005 as answered and feeds the bank choice, channel and account
 * number into the fragment. It then confirms the formatted number in a dialog and checks both the
 * stored answer and the next activity started. The second case opens the account-holder form
 * twice, each time from a freshly built activity, to show that the typed name outlives the screen.
 * bankStep is also used by the bank list test.
 */
package com.zalbetor.credit.module.process.bankinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.PopData;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.view.BaseInfoView;
import com.zalbetor.credit.view.method.LoanMethodView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class BankinfoFragmentTest {
    @Test
    public void aConfirmedClabeReachesTheBackendAndTheNextStepOpens() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348501");
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, user);
        // the other forms were sent before: the bank account is the last one
        for (int step : new int[]{1001, 1002, 1004, 1005}) {
            backend.process.answers.computeIfAbsent(user.id, k -> new java.util.HashMap<>()).put(step, new JsonObject());
        }
        BankinfoFragment fragment = bankStep(app);

        // the bank picked in BankListSelectActivity comes back as its result
        Intent bank = new Intent().putExtra("bank_prefix", "002").putExtra("bank_code", "40002").putExtra("bank_name", "BANAMEX");
        fragment.onActivityResult(11, Activity.RESULT_OK, bank);
        LoanMethodView method = fragment.requireView().findViewById(R.id.ww);
        // the CLABE channel picked from the method list
        method.onItemCallback(new PopData("CLABE", 1), 15, 0);
        method.setBankNo("002180700000000011");
        // The fields were set in code, so checkBtnStatus re-evaluates the submit state before ahu
        // is clicked.
        fragment.checkBtnStatus();
        fragment.requireView().findViewById(R.id.ahu).performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog groups the 18 digits as 3, 3, 11 and 1, so 002180700000000011 reads
        // 002-180-70000000001-1.
        assertEquals("002-180-70000000001-1", ((TextView) confirm.findViewById(R.id.mi)).getText().toString());
        confirm.findViewById(R.id.mk).performClick();
        // The next started activity is read only after the confirm click, which is what leads on
        // to it.
        Intent next = StandIn.nextStartedActivity(app);
        JsonObject card = backend.process.answers.get(user.id).get(1010);
        assertNotNull(card);
        assertEquals("002180700000000011", card.get("bank_no").getAsString());
        assertEquals("40002", card.get("bank_code").getAsString());
        assertNotNull(next);
        // the forms are done: the liveness check comes next
        assertEquals("com.zalbetor.credit.module.alivebody.AliveActivity", next.getComponent().getClassName());
    }

    @Test
    public void theHolderOfSomeoneElsesAccountIsTypedInItsFormAndKeptForTheNextVisit() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348502");
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, user);
        Dialog form = holderFormOf(app);
        BaseInfoView holder = form.findViewById(R.id.fg);
        // The dialog gets its size after it is shown, so the test polls until the holder field has
        // a width.
        assertTrue(StandIn.waitFor(() -> holder.getWidth() > 0));
        // the form is drawn across the screen, so each field's title can be read
        assertTrue(holder.getWidth() > app.getResources().getDisplayMetrics().widthPixels / 2);
        assertEquals(app.getString(R.string.holder_name), String.valueOf(holder.getEditView().getHint()));
        holder.getEditView().setText("Ana López");
        // After aiw is clicked, the next call builds a new activity and a new form, so the name
        // has to come from storage that outlives both.
        form.findViewById(R.id.aiw).performClick();

        Dialog again = holderFormOf(app);
        // Polled, because the reopened form may fill its field only after it is shown.
        assertTrue(StandIn.waitFor(() -> "Ana López".contentEquals(((BaseInfoView) again.findViewById(R.id.fg)).getEditView().getText())));
    }

    /** The bank step (1010) as the step router opens it. */
    public static BankinfoFragment bankStep(Application app) {
        Intent intent = new Intent(app, InfoProcessActivity.class).putExtra("step", 1010).putExtra("progress", 5);
        InfoProcessActivity activity = Robolectric.buildActivity(InfoProcessActivity.class, intent).setup().get();
        // Idling the main looper for a second runs posted work so the fragment is attached before
        // the lookup; the cast throws if oy holds another fragment.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return (BankinfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.oy);
    }

    /** The bank step's "not your account?" line opens the holder's form. */
    private static Dialog holderFormOf(Application app) {
        // Each call builds a fresh bank step, clicks aed on it and returns the newest dialog.
        bankStep(app).requireView().findViewById(R.id.aed).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
