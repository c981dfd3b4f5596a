package com.zalbetor.credit.module.bankflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.BindStatusInfo;
import com.zalbetor.credit.module.salary.ScanResultFragment;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.zalbetor.credit.scanqrcde.QrCaptureActivity;

import backend.LoanBackend;
import backend.SalaryRoutes;

@RunWith(RobolectricTestRunner.class)
public class BankFlowActivityTest {

    @BeforeClass
    public static void standIn() {
        StandIn.get();
    }

    @Test
    public void firstBankFlowLoadsSavedDataThenSubmitsTheEditedFormAndTheSessionKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512340077");
        StandIn.signIn(app, user);
        JsonObject saved = new JsonObject();
        saved.addProperty("cheque_no", "0123456789ABCDEF0123456789ABCDEF");
        saved.addProperty("rfc_company", "ABC010203XY1");
        saved.addProperty("rfc_self", "PEGJ800101AB1");
        SalaryRoutes.bankStatements.put(user.id, saved);
        BindStatusInfo.Companion.setStatusInfo(new BindStatusInfo());
        UserSession.setSalaryInfo(null);

        Intent intent = new Intent(app, BankFlowActivity.class).putExtra("type", 2);
        BankFlowActivity activity = Robolectric.buildActivity(BankFlowActivity.class, intent).setup().get();
        BaseInfoView cheque = activity.findViewById(R.id.eh);
        TextView submit = activity.findViewById(R.id.ai2);
        assertTrue(StandIn.waitFor(() -> submit.isEnabled()));
        assertEquals("0123456789ABCDEF0123456789ABCDEF", cheque.getViewText());

        cheque.getEditView().setText("ffffffffffffffffffffffffffffffff");
        submit.performClick();

        assertTrue(StandIn.waitFor(() -> UserSession.getSalaryInfo() != null));
        JsonObject sent = SalaryRoutes.bankStatements.get(user.id);
        assertEquals(2, sent.get("token_source").getAsInt());
        assertEquals("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", sent.get("cheque_no").getAsString());
        assertEquals(ScanResultFragment.EDIT_RESULT, sent.get("result_type").getAsInt());
        assertEquals("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", UserSession.getSalaryInfo().getCheque_no());
        assertTrue(BindStatusInfo.Companion.getStatusInfo().getFinish_bank_statement());
    }

    @Test
    public void scannedCodeFillsTheFormAndIsSentAsScanned() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512340078");
        StandIn.signIn(app, user);

        // no "type": the repeat screen (ReBankFlowFragment)
        BankFlowActivity activity = Robolectric.buildActivity(BankFlowActivity.class,
                new Intent(app, BankFlowActivity.class)).setup().get();
        assertTrue(StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        activity.findViewById(R.id.agy).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(scan.intent, 2002, new Intent().putExtra("result",
                "https://verificacfdi.facturaelectronica.sat.gob.mx/?id=01234567-89AB-CDEF-0123-456789ABCDEF&re=ABC010203XY1&rr=PEGJ800101AB1&tt=100"));
        TextView submit = activity.findViewById(R.id.ai2);
        assertEquals("0123456789ABCDEF0123456789ABCDEF", ((BaseInfoView) activity.findViewById(R.id.eh)).getViewText());
        assertEquals("ABC010203XY1", ((BaseInfoView) activity.findViewById(R.id.ei)).getViewText());
        assertTrue(submit.isEnabled());
        submit.performClick();

        // the app's copy of the answer (kept in the session) lands in this test, not in the next one
        assertTrue(StandIn.waitFor(() -> SalaryRoutes.bankStatements.containsKey(user.id) && !ShadowDialog.getLatestDialog().isShowing()));
        JsonObject sent = SalaryRoutes.bankStatements.get(user.id);
        assertEquals(ScanResultFragment.SCAN_RESULT, sent.get("result_type").getAsInt());
        assertEquals("PEGJ800101AB1", sent.get("rfc_self").getAsString());
    }
}
