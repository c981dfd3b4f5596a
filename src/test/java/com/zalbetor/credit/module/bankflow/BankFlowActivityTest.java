package com.zalbetor.credit.module.bankflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        app.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
                .putString("token", user.token).putString("uid", user.id).commit();
        JsonObject saved = new JsonObject();
        saved.addProperty("cheque_no", "0123456789ABCDEF0123456789ABCDEF");
        saved.addProperty("rfc_company", "ABC010203XY1");
        saved.addProperty("rfc_self", "PEGJ800101AB1");
        SalaryRoutes.bankStatements.put(user.id, saved);
        BindStatusInfo.Companion.setStatusInfo(new BindStatusInfo());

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
}
