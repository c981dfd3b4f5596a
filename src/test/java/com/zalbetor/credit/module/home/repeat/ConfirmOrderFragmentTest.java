package com.zalbetor.credit.module.home.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.module.repayment.PaynetHelpActivity;
import com.zalbetor.credit.view.CodeEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LoanBackend;
import backend.RepayBackend;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderFragmentTest {

    @Test
    public void showsTheNewOrderAmountAndConfirmingMakesItTheActiveOrder() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512340601");
        com.zalbetor.credit.standin.AccountStandIn.signIn(user);
        backend.repeat.addPendingOrder(user, 2500, 14, 1);

        PaynetHelpActivity host = Robolectric.buildActivity(PaynetHelpActivity.class).setup().get();
        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        fragment.show(host.getSupportFragmentManager(), "confirm");
        assertTrue(StandInAccess.waitFor(() -> fragment.getDialog() != null
                && ((TextView) fragment.getDialog().findViewById(R.id.jq)).getText().length() > 0));
        Dialog dialog = fragment.getDialog();
        assertEquals("¿Confirmas tu préstamo de $2,500?", ((TextView) dialog.findViewById(R.id.jq)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.h3).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.wu).getVisibility());

        dialog.findViewById(R.id.jt).performClick();
        assertTrue(StandInAccess.waitFor(() -> !dialog.isShowing()));
        RepayBackend.Order order = backend.repay.ordersByUser.get(user.id);
        assertEquals(2500, order.principal);
        assertEquals(14, order.termDays);
    }

    @Test
    public void withACodeRequiredOnlyTheCodeSentConfirmsTheOrder() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandInAccess.backend();
        String mobile = "5512340602";
        LoanBackend.User user = com.zalbetor.credit.standin.AccountStandIn.signIn(mobile);
        backend.repeat.addPendingOrder(user, 1800, 7, 1);
        backend.repeat.codeRequired.add(user.id);

        PaynetHelpActivity host = Robolectric.buildActivity(PaynetHelpActivity.class).setup().get();
        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        fragment.show(host.getSupportFragmentManager(), "confirm");
        assertTrue(StandInAccess.waitFor(() -> backend.login.sentCode(mobile) != null && fragment.getDialog() != null
                && ((TextView) fragment.getDialog().findViewById(R.id.jq)).getText().length() > 0));
        Dialog dialog = fragment.getDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.h3).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ir).getVisibility());
        String sent = backend.login.sentCode(mobile);

        CodeEditText code = dialog.findViewById(R.id.h3);
        String wrong = sent.equals("0000") ? "1111" : "0000";
        enter(code, wrong);
        assertTrue(StandInAccess.waitFor(() -> "Código incorrecto".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(dialog.isShowing());
        assertEquals(null, backend.repay.ordersByUser.get(user.id));

        enter(code, sent);
        assertTrue(StandInAccess.waitFor(() -> !dialog.isShowing()));
        assertEquals(1800, backend.repay.ordersByUser.get(user.id).principal);
    }

    /** Types the code; the field hands it on when it draws the last digit. */
    private static void enter(CodeEditText code, String digits) {
        code.setText(digits);
        code.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
    }
}
