package com.zalbetor.credit.module.home.repayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.bean.rspbean.AccountInfo;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.home.HomeFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.repayment.OxxoRepaymentActivity;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.LoanBackend;
import backend.RepayBackend;

@RunWith(RobolectricTestRunner.class)
public class OrderRepayFragmentTest {

    @After
    public void closeTheScreen() {
        AccountStandIn.closeScreens();
        // no account of this test stays cached in the app's session for the next one
        UserSession.setUserInfo(new AccountInfo());
    }

    /** The home of a signed-in user with an active order (state 9) of 3000 for 14 days. */
    public static OrderRepayFragment repayPageOf(String mobile, int stages, long couponDiscount) {
        return repayPageOf(mobile, stages, couponDiscount, 0, 0);
    }

    /** The same order lent daysAgo days ago, with paid already paid. */
    private static OrderRepayFragment repayPageOf(String mobile, int stages, long couponDiscount, int daysAgo, long paid) {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser(mobile);
        StandIn.signIn(app, user);
        backend.home.setState(user, 9);
        RepayBackend.Order order = backend.repay.addOrder(user, 3000, 14);
        order.stages = stages;
        order.loanTime -= daysAgo * RepayBackend.DAY;
        order.dueTime -= daysAgo * RepayBackend.DAY;
        order.paid = paid;
        if (couponDiscount > 0) {
            backend.repay.addRepayCoupon(user, couponDiscount);
        }
        MainActivity main = AccountStandIn.openMain().get();
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        assertTrue(StandIn.waitFor(() -> home.getChildFragmentManager().findFragmentById(R.id.ow) instanceof OrderRepayFragment));
        Fragment page = home.getChildFragmentManager().findFragmentById(R.id.ow);
        return (OrderRepayFragment) page;
    }

    /** The last shown dialog that which accepts; a loading dialog may be shown after it. */
    private static Dialog shown(Predicate<Dialog> which) {
        assertTrue(StandIn.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && which.test(d))));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && which.test(d)).reduce((a, b) -> b).get();
    }

    @Test
    public void showsTheBreakdownAndChannelsAndTakesACouponOffTheAmountDue() throws Exception {
        OrderRepayFragment page = repayPageOf("5512340401", 0, 100);
        View root = page.requireView();
        TextView due = root.findViewById(R.id.ait);
        // principal 3000 + interest 14% (420) + service fee 5% (150)
        assertTrue(StandIn.waitFor(() -> "$3,570".contentEquals(due.getText())));
        assertEquals(View.GONE, root.findViewById(R.id.a8g).getVisibility());
        assertEquals("3,000", ((TextView) root.findViewById(R.id.ad6)).getText().toString());
        // no calendar permission yet: the reminder asks for what it needs, which the app declares;
        // refused, the reminder banner stays to ask again
        assertTrue(StandIn.waitFor(() -> shadowOf(page.requireActivity()).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(page.requireActivity()).getLastRequestedPermission();
        List<String> names = Arrays.asList(asked.requestedPermissions);
        assertTrue(names.contains(Manifest.permission.WRITE_CALENDAR) && names.contains(Manifest.permission.POST_NOTIFICATIONS));
        assertTrue(Arrays.asList(page.requireContext().getPackageManager().getPackageInfo(page.requireContext().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(names));
        AccountStandIn.answerPermissions(page.requireActivity(), false);
        assertTrue(StandIn.waitFor(() -> root.findViewById(R.id.a39).getVisibility() == View.VISIBLE));
        // asked again from the banner and granted, the banner goes
        root.findViewById(R.id.a3f).performClick();
        assertTrue(StandIn.waitFor(() -> shadowOf(page.requireActivity()).getLastRequestedPermission() != asked));
        AccountStandIn.answerPermissions(page.requireActivity(), true);
        assertTrue(StandIn.waitFor(() -> root.findViewById(R.id.a39).getVisibility() == View.GONE));
        // an order paid at once can be rolled over: the rollover entry shows
        assertTrue(StandIn.waitFor(() -> root.findViewById(R.id.a3i).isShown()));

        root.findViewById(R.id.wi).performClick();
        Intent oxxo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OxxoRepaymentActivity.class.getName(), oxxo.getComponent().getClassName());
        assertEquals("3570", oxxo.getStringExtra("repay_total"));

        ViewGroup couponList = root.findViewById(R.id.a37);
        // the list is visible from the start: wait for the coupons themselves
        assertTrue(StandIn.waitFor(() -> Integer.valueOf(1).equals(page.getMCouponManager().getCouponCount().getValue())
                && couponList.getVisibility() == View.VISIBLE && couponList.getChildCount() > 0));
        // a tap on the coupon row lists the coupons to use
        couponList.getChildAt(0).performClick();
        AlertDialog coupons = (AlertDialog) shown(d -> d instanceof AlertDialog);
        coupons.getListView().performItemClick(null, 0, 0);
        shown(d -> d.findViewById(R.id.mk) != null).findViewById(R.id.mk).performClick();
        assertTrue(StandIn.waitFor(() -> "$3,470".contentEquals(due.getText())));
    }

    @Test
    public void anOrderInInstalmentsShowsTheCurrentOneAndItsListExpandsOnTheFirstTap() {
        // lent 10 days ago, the first of three instalments paid: the second is overdue, the third the current one
        OrderRepayFragment page = repayPageOf("5512340402", 3, 0, 10, 1190);
        View root = page.requireView();
        TextView current = root.findViewById(R.id.ae4);
        // 3570 in three instalments of 1190
        assertTrue(StandIn.waitFor(() -> "$1,190".contentEquals(current.getText())));
        assertEquals(View.GONE, root.findViewById(R.id.zq).getVisibility());
        assertFalse(root.findViewById(R.id.a3i).isShown());
        ViewGroup rows = root.findViewById(R.id.a87);
        // collapsed: the overdue and the current instalment and the expand row
        assertTrue(StandIn.waitFor(() -> rows.getChildCount() == 3));
        assertEquals("Vencida", state(rows, 0));
        root.findViewById(R.id.repay_stage_expand).performClick();
        assertEquals(4, rows.getChildCount());
        assertEquals("Pagada", state(rows, 3));
    }

    @Test
    public void anOverdueOrderOwesItsPenaltyAndItsVat() {
        // due 3 days ago: 1% of 3000 a day (90) and 16% VAT on it (14)
        OrderRepayFragment page = repayPageOf("5512340403", 0, 0, 17, 0);
        View root = page.requireView();
        TextView due = root.findViewById(R.id.ait);
        assertTrue(StandIn.waitFor(() -> "$3,674".contentEquals(due.getText())));
        assertEquals("90", ((TextView) root.findViewById(R.id.af8)).getText().toString());
        assertEquals("14", ((TextView) root.findViewById(R.id.aiy)).getText().toString());
    }

    private static String state(ViewGroup rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.repay_stage_state)).getText().toString();
    }
}
