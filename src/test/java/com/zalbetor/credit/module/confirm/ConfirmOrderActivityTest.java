package com.zalbetor.credit.module.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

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

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.time.format.DateTimeFormatter;

import backend.LoanBackend;
import backend.RepayBackend;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {
    /** As the liveness pass screen opens it: no extras. */
    private ConfirmOrderActivity open() {
        return AccountStandIn.open(ConfirmOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).get();
    }

    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void showsTheOrderInStagesAndConfirmingMakesItTheActiveOrder() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = AccountStandIn.signIn("5512341023");
        // 3000 for 14 days: interest 420 and fee 150, repaid in two instalments of 1785
        backend.repeat.addPendingOrder(user, 3000, 14, 2);

        ConfirmOrderActivity activity = open();
        TextView first = activity.findViewById(R.id.a8_);
        assertTrue(StandIn.waitFor(() -> first.getText().length() > 0));
        assertEquals("1,785", first.getText().toString());
        assertEquals(LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) activity.findViewById(R.id.ag4)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a87).getVisibility());
        // the loan goes to someone else, whose proof is left for later
        activity.findViewById(R.id.aau).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BeneficiaryDialog")).requireView().findViewById(R.id.aea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BeneficiaryProveDialog")).requireView().findViewById(R.id.aea).performClick();

        activity.findViewById(R.id.aba).performClick();
        assertTrue(StandIn.waitFor(() -> backend.repay.ordersByUser.get(user.id) != null));
        RepayBackend.Order order = backend.repay.ordersByUser.get(user.id);
        assertEquals(3000, order.principal);
        assertEquals(2, order.stages);
        assertEquals(2, order.beneficiaryType);
        assertEquals("0", order.imageId);
        assertTrue(StandIn.waitFor(activity::isFinishing));
    }

    @Test
    public void aOnePaymentOrderShowsWhatItRepaysAndWhen() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = AccountStandIn.signIn("5512341026");
        // 2000 for 7 days: interest 140 and fee 100, repaid at once
        backend.repeat.addPendingOrder(user, 2000, 7, 1);

        ConfirmOrderActivity activity = open();
        TextView amount = activity.findViewById(R.id.order_repayment);
        assertTrue(StandIn.waitFor(() -> amount.getText().length() > 0));
        assertEquals("2,240", amount.getText().toString());
        assertEquals("Fecha de pago: " + LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) activity.findViewById(R.id.order_repay_date)).getText().toString());
        assertEquals("Pago único", ((TextView) activity.findViewById(R.id.agc)).getText().toString());
    }

    @Test
    public void theUsersCouponsAreOfferedAndTheChosenOneLowersWhatTheOrderRepays() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = AccountStandIn.signIn("5512341027");
        // an interest coupon of 100 from 1000 pesos, and a red one from 9000 that this order can't use
        backend.home.couponsByUser.put(user.id, new ArrayList<>(Arrays.asList(coupon("c-1027", 3, 100, 1000), coupon("c-1028", 1, 50, 9000))));
        // 3000 for 14 days: 3570 in two instalments of 1785; the coupon takes 100 off the interest
        backend.repeat.addPendingOrder(user, 3000, 14, 2);

        ConfirmOrderActivity activity = open();
        RecyclerView row = chooseTheOfferedCoupon(activity);
        TextView first = activity.findViewById(R.id.a8_);
        assertTrue(StandIn.waitFor(() -> "1,735".contentEquals(first.getText())));
        assertEquals("1,785", ((TextView) activity.findViewById(R.id.a8a)).getText().toString());
        assertEquals("3,470", ((TextView) activity.findViewById(R.id.order_repayment)).getText().toString());
        assertEquals("-$100", ((TextView) row.getChildAt(0)).getText().toString());
        // the first instalment's summary reads in turn (title, amount with the one before the coupon beside it, date), the old amounts struck through
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.ag3), old = activity.findViewById(R.id.a8a), date = activity.findViewById(R.id.ag4);
        assertTrue(first.getTop() >= title.getBottom() && old.getLeft() >= first.getRight() && date.getTop() >= first.getBottom());
        for (TextView before : new TextView[]{old, activity.findViewById(R.id.order_repayment_old)}) {
            assertTrue((before.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        }

        activity.findViewById(R.id.aba).performClick();
        assertTrue(StandIn.waitFor(() -> backend.repay.ordersByUser.get(user.id) != null));
        assertEquals(100, backend.repay.ordersByUser.get(user.id).couponReduce);
        assertEquals(1, backend.home.couponsByUser.get(user.id).size());
    }

    @Test
    public void aCouponRefusedAtTheConfirmationIsDroppedAndTheOrderGoesWithoutIt() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = AccountStandIn.signIn("5512341028");
        backend.home.couponsByUser.put(user.id, new ArrayList<>(Arrays.asList(coupon("c-1029", 3, 100, 1000))));
        backend.repeat.addPendingOrder(user, 3000, 14, 2);
        ConfirmOrderActivity activity = open();
        RecyclerView row = chooseTheOfferedCoupon(activity);
        TextView first = activity.findViewById(R.id.a8_);
        assertTrue(StandIn.waitFor(() -> "1,735".contentEquals(first.getText())));

        // the coupon expires before the order is confirmed
        backend.home.couponsByUser.get(user.id).clear();
        activity.findViewById(R.id.aba).performClick();
        assertTrue(StandIn.waitFor(() -> "Cupón no válido".equals(ShadowToast.getTextOfLatestToast())
                && row.getVisibility() == View.GONE && "1,785".contentEquals(first.getText())));
        assertEquals(null, backend.repay.ordersByUser.get(user.id));

        activity.findViewById(R.id.aba).performClick();
        assertTrue(StandIn.waitFor(() -> backend.repay.ordersByUser.get(user.id) != null));
        assertEquals(0, backend.repay.ordersByUser.get(user.id).couponReduce);
    }

    /** Waits for the coupon row to count the one coupon offered, taps it and chooses that coupon. */
    private static RecyclerView chooseTheOfferedCoupon(ConfirmOrderActivity activity) {
        RecyclerView row = activity.findViewById(R.id.jp);
        assertTrue(StandIn.waitFor(() -> row.getChildCount() > 0
                && ((TextView) row.getChildAt(0)).getText().toString().contains("Tienes 1 cupones disponibles")));
        row.getChildAt(0).performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, list.getListView().getAdapter().getCount());
        assertEquals("-$100", list.getListView().getAdapter().getItem(0).toString());
        list.getListView().performItemClick(null, 0, 0);
        return row;
    }

    /** A coupon the user holds, as the backend keeps it. */
    public static JsonObject coupon(String id, int type, int discount, int loanMin) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", id);
        coupon.addProperty("coupon_type", type);
        coupon.addProperty("discount_amount", discount);
        coupon.addProperty("loan_min", loanMin);
        return coupon;
    }

    @Test
    public void withACodeRequiredTheOrderIsConfirmedOnlyAfterTheCodeSent() {
        LoanBackend backend = StandIn.get();
        String mobile = "5512341024";
        LoanBackend.User user = AccountStandIn.signIn(mobile);
        backend.repeat.addPendingOrder(user, 2000, 7, 1);
        backend.repeat.codeRequired.add(user.id);

        ConfirmOrderActivity activity = open();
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
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = AccountStandIn.signIn("5512341025");
        backend.repeat.addPendingOrder(user, 1500, 7, 1);

        ConfirmOrderActivity activity = open();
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
