package com.zalbetor.credit.module.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.BindStatusInfo;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.LoanBackend;
import backend.SalaryRoutes;

@RunWith(RobolectricTestRunner.class)
public class ReSalaryActivityTest {

    @BeforeClass
    public static void standIn() {
        // StandIn.get is called once before the tests run, ahead of any activity.
        StandIn.get();
    }

    @Test
    public void firstSalarySheetIsFilledSubmittedAndKeptInTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512340088");
        StandIn.signIn(app, user);
        // A fresh BindStatusInfo and a null salary info mean nothing is saved yet, which the empty
        // form below depends on.
        BindStatusInfo.Companion.setStatusInfo(new BindStatusInfo());
        UserSession.setSalaryInfo(null);

        Intent intent = new Intent(app, ReSalaryActivity.class).putExtra("type", 2);
        ReSalaryActivity activity = Robolectric.buildActivity(ReSalaryActivity.class, intent).setup().get();
        TextView submit = activity.findViewById(R.id.ai2);
        // nothing saved yet: the form loads empty and cannot be sent
        assertTrue(StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(submit.isEnabled());

        ((BaseInfoView) activity.findViewById(R.id.eh)).getEditView().setText("0123456789abcdef0123456789abcdef");
        ((BaseInfoView) activity.findViewById(R.id.ei)).getEditView().setText("abc010203xy1");
        ((BaseInfoView) activity.findViewById(R.id.ej)).getEditView().setText("PEGJ800101AB1");
        // Once all three fields hold text the submit view is enabled.
        assertTrue(submit.isEnabled());
        submit.performClick();

        assertTrue(StandIn.waitFor(activity::isFinishing));
        JsonObject sent = SalaryRoutes.salarySheets.get(user.id);
        // The type sent matches the type extra the screen was opened with.
        assertEquals(2, sent.get("type").getAsInt());
        // The company code typed in lower case is sent upper-cased.
        assertEquals("ABC010203XY1", sent.get("rfc_company").getAsString());
        // The first field is upper-cased the same way when kept in the session.
        assertEquals("0123456789ABCDEF0123456789ABCDEF", UserSession.getSalaryInfo().getCheque_no());
        assertTrue(BindStatusInfo.Companion.getStatusInfo().getFinish_salary_sheet());
    }
}
