package com.zalbetor.credit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BeneficiaryDialogsTest {

    @Test
    public void eachDialogReportsThePressedButtonAfterClosing() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        List<Integer> pressed = new ArrayList<>();

        BeneficiaryDialog beneficiary = new BeneficiaryDialog().setClickListener(index -> {
            pressed.add(index);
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

        assertEquals(List.of(2, 3), pressed);
    }
}
