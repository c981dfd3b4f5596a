package com.zalbetor.credit.module.process.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandInAccess;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BankListSelectActivityTest {
    @BeforeClass
    public static void standIn() {
        StandInAccess.backend();
    }

    @Test
    public void searchNarrowsTheBanksAndATapReturnsTheBank() {
        ActivityController<BankListSelectActivity> controller = Robolectric.buildActivity(BankListSelectActivity.class).setup();
        BankListSelectActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.a4d);
        assertTrue(StandInAccess.waitFor(() -> list.getAdapter().getItemCount() == 3));

        ((EditText) activity.findViewById(R.id.du).findViewById(R.id.search_input)).setText("santa");
        assertTrue(StandInAccess.waitFor(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("SANTANDER", ((TextView) list.getChildAt(0).findViewById(R.id.process_search_name)).getText().toString());
        list.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("40014", result.getStringExtra(BankListSelectActivity.EXTRA_BANK_CODE));
        assertEquals("014", result.getStringExtra(BankListSelectActivity.EXTRA_BANK_PREFIX));
        controller.pause().stop().destroy();
    }
}
