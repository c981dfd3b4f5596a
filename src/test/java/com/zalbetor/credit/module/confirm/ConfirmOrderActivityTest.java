package com.zalbetor.credit.module.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.credit.core.module.process.order.OrderViewModel;
import app.credit.core.ui.repay.viewmodel.CodeViewModel;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    /** As the liveness pass screen opens it: no extras. */
    private ConfirmOrderActivity open(Application app) {
        return AccountStandIn.open(ConfirmOrderActivity.class, new Intent(app, ConfirmOrderActivity.class)).get();
    }

    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void showsTheOrderInStagesAndConfirmingMakesItTheActiveOrder() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512341023");
        StandIn.signIn(app, user);
        // 3000 for 14 days: interest 420 and fee 150, repaid in two instalments of 1785
        backend.repeat.addPendingOrder(user, 3000, 14, 2);

        ConfirmOrderActivity activity = open(app);
        TextView first = activity.findViewById(R.id.a8_);
        assertTrue(StandIn.waitFor(() -> first.getText().length() > 0));
        assertEquals("1,785", first.getText().toString());
        assertEquals(LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) activity.findViewById(R.id.ag4)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a87).getVisibility());

        activity.findViewById(R.id.aba).performClick();
        assertTrue(StandIn.waitFor(() -> backend.repay.ordersByUser.get(user.id) != null));
        assertEquals(3000, backend.repay.ordersByUser.get(user.id).principal);
        assertTrue(StandIn.waitFor(activity::isFinishing));
    }

    @Test
    public void withACodeRequiredTheOrderIsConfirmedOnlyAfterTheCodeSent() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        String mobile = "5512341024";
        LoanBackend.User user = backend.addUser(mobile);
        StandIn.signIn(app, user);
        app.getSharedPreferences("user_session", 0).edit().putString("mobile", mobile).commit();
        backend.repeat.addPendingOrder(user, 2000, 7, 1);
        backend.repeat.codeRequired.add(user.id);

        ConfirmOrderActivity activity = open(app);
        ViewModelProvider models = new ViewModelProvider(activity, activity.getViewModelFactory());
        assertTrue(StandIn.waitFor(() -> models.get(CodeViewModel.class).isOtpRequired()
                && models.get(OrderViewModel.class).getOrderCalculation() != null));

        activity.findViewById(R.id.aba).performClick();
        assertTrue(StandIn.waitFor(() -> backend.login.sentCode(mobile) != null
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(null, backend.repay.ordersByUser.get(user.id));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = findEditText(dialog.getWindow().getDecorView());
        code.setText(backend.login.sentCode(mobile));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitFor(() -> backend.repay.ordersByUser.get(user.id) != null));
        assertEquals(2000, backend.repay.ordersByUser.get(user.id).principal);
        assertTrue(StandIn.waitFor(activity::isFinishing));
    }

    @Test
    public void withTheContractNotAcceptedTheTapIsRefusedAndNothingIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512341025");
        StandIn.signIn(app, user);
        backend.repeat.addPendingOrder(user, 1500, 7, 1);

        ConfirmOrderActivity activity = open(app);
        ViewModelProvider models = new ViewModelProvider(activity, activity.getViewModelFactory());
        assertTrue(StandIn.waitFor(() -> models.get(OrderViewModel.class).getOrderCalculation() != null));

        // the box, ticked at first, shows unticked once tapped
        ImageView box = activity.findViewById(R.id.gw);
        Drawable ticked = box.getDrawable().getCurrent();
        box.performClick();
        assertNotSame(ticked, box.getDrawable().getCurrent());
        activity.findViewById(R.id.aba).performClick();
        assertEquals("Acepta el contrato para continuar", ShadowToast.getTextOfLatestToast());
        long settled = System.currentTimeMillis() + 1000;
        StandIn.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(null, backend.repay.ordersByUser.get(user.id));
        assertTrue(backend.repeat.pendingByUser.containsKey(user.id));
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
