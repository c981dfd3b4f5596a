/*
 * Follows the bank field of the bank step into BankListSelectActivity and back. The test signs in
 * a user whose other steps already have answers, opens the step, clicks the bank field and builds
 * the list activity from the intent the form started for a result. It then narrows the list by
 * typing, taps the one match and checks the returned code and prefix. Finally it hands that result
 * back to the form, whose bank field must then show the bank name.
 */
package com.zalbetor.credit.module.process.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.module.process.bankinfo.BankinfoFragment;
import com.zalbetor.credit.module.process.bankinfo.BankinfoFragmentTest;
import com.zalbetor.credit.view.BaseInfoView;
import com.zalbetor.credit.view.method.LoanMethodView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class BankListSelectActivityTest {

    @Test
    public void theBankFieldOpensTheListWhoseSearchNarrowsItAndATapFillsTheForm() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348511");
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, user);
        // the other forms were sent before: the bank account is the last one
        for (int step : new int[]{1001, 1002, 1004, 1005}) {
            // computeIfAbsent creates the user's answer map on first use, and each listed step
            // gets an empty JsonObject as its answer.
            backend.process.answers.computeIfAbsent(user.id, k -> new java.util.HashMap<>()).put(step, new JsonObject());
        }
        BankinfoFragment fragment = BankinfoFragmentTest.bankStep(app);
        InfoProcessActivity form = (InfoProcessActivity) fragment.requireActivity();
        LoanMethodView method = fragment.requireView().findViewById(R.id.ww);

        method.findViewById(R.id.ef).performClick();
        // The click starts the list for a result, so the intent is read with
        // getNextStartedActivityForResult; the same intent is needed again to deliver the result
        // back.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(BankListSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<BankListSelectActivity> controller = Robolectric.buildActivity(BankListSelectActivity.class, started.intent).setup();
        BankListSelectActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.a4d);
        // The list may fill after setup, so the count is polled until three banks are shown.
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3));

        ((EditText) activity.findViewById(R.id.du).findViewById(R.id.search_input)).setText("santa");
        // After "santa" is typed one row must remain, and the poll covers a filter that runs after
        // the text change; the layout that follows creates that row's view.
        assertTrue(StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("SANTANDER", ((TextView) list.getChildAt(0).findViewById(R.id.process_search_name)).getText().toString());
        list.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("40014", result.getStringExtra(BankListSelectActivity.EXTRA_BANK_CODE));
        assertEquals("014", result.getStringExtra(BankListSelectActivity.EXTRA_BANK_PREFIX));
        controller.pause().stop().destroy();

        // the picked bank comes back to the form's bank field
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, result);
        // receiveResult gives the form the list's result under the request code of the started
        // intent, as if the list had just closed.
        assertEquals("SANTANDER", ((BaseInfoView) method.findViewById(R.id.ef)).getViewText());
    }
}
