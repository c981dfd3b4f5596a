/*
 * Robolectric tests for dialog fragments shown on a bare AppCompatActivity. The two beneficiary
 * dialogs must pass their button's index to the listener and dismiss. The promotion dialog must
 * pass its LotteryLayout back after a tap on the lower half of its loaded picture. Each dialog is
 * shown and the main looper idled so the fragment transaction commits, then views are clicked or
 * touched.
 */
package com.zalbetor.credit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.bean.rspbean.LotteryLayout;
import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeneficiaryDialogsTest {

    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @Test
    public void eachDialogReportsThePressedButtonAfterClosing() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before it is created, so it is in place when setup runs
        // onCreate.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        List<Integer> pressed = new ArrayList<>();

        BeneficiaryDialog beneficiary = new BeneficiaryDialog().setClickListener(index -> {
            pressed.add(index);
            // The listener is a Kotlin function returning Unit, so the Java lambda returns
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        beneficiary.show(host.getSupportFragmentManager(), "beneficiary");
        shadowOf(Looper.getMainLooper()).idle();
        beneficiary.requireView().findViewById(R.id.aea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(beneficiary.isAdded());

        BeneficiaryProveDialog prove = new BeneficiaryProveDialog().setListener(index -> {
            pressed.add(index);
            return kotlin.Unit.INSTANCE;
        });
        prove.show(host.getSupportFragmentManager(), "prove");
        shadowOf(Looper.getMainLooper()).idle();
        prove.requireView().findViewById(R.id.aj8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prove.isAdded());

        // Button aea reports 2 and aj8 reports 3, in the order they were pressed.
        assertEquals(List.of(2, 3), pressed);
    }

    @Test
    public void promotionReportsItsLayoutForATapOnTheLowerHalfOfItsPicture() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        LotteryLayout layout = new LotteryLayout(7L, 0, lib.core.app.net.ApiConfig.endpoints.baseUrl + "static/splash/3.png", null, 2, 0L);
        List<LotteryLayout> opened = new ArrayList<>();
        ActivitiesDialog dialog = new ActivitiesDialog(layout).setOnClickListener(l -> {
            opened.add(l);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(host.getSupportFragmentManager(), "promotion");
        shadowOf(Looper.getMainLooper()).idle();
        View loading = dialog.requireView().findViewById(R.id.wu);
        // Touches are sent only after the loading view wu has gone.
        AccountStandIn.until(() -> loading.getVisibility() == View.GONE);
        View picture = dialog.requireView().findViewById(R.id.bc);
        // Gives the picture a 300 by 400 frame, so the tap at y 300 lies below the midline at 200.
        picture.layout(0, 0, 300, 400);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 300, 0));
        // The up event comes 50 ms after the down and 2 px away; the test expects this pair to
        // count as one tap.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 152, 302, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(layout), opened);
        assertFalse(dialog.isAdded());
    }
}
