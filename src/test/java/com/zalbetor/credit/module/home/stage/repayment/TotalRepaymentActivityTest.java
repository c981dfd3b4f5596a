package com.zalbetor.credit.module.home.stage.repayment;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.bean.rspbean.PayType;
import com.zalbetor.credit.bean.rspbean.PreReduceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TotalRepaymentActivityTest {

    @Test
    public void showsTheReducedTotalAndTheCashCodeToCopy() {
        Context context = RuntimeEnvironment.getApplication();
        PayType oxxo = new PayType();
        oxxo.setRepay_code("93000012345678");
        oxxo.setRepay_fee(12);
        PreReduceInfo reduce = new PreReduceInfo();
        reduce.setReduce_total_unpaid_amount("2500");
        reduce.setUnpaid_total_amount("3000");
        reduce.setSurplus_time(60_000L);
        Intent intent = new Intent(context, TotalRepaymentActivity.class)
                .putExtra(TotalRepaymentActivity.KEY_TOTAL_AMOUNT, "3000")
                .putExtra(TotalRepaymentActivity.KEY_ONLINE_ACCOUNT, "646180157000000001")
                .putExtra(TotalRepaymentActivity.KEY_OXXO_TOTAL, oxxo)
                .putExtra(TotalRepaymentActivity.KEY_REDUCE_INFO, reduce);

        TotalRepaymentActivity activity = Robolectric.buildActivity(TotalRepaymentActivity.class, intent).setup().get();

        assertEquals("2,500", ((TextView) activity.findViewById(R.id.af4)).getText().toString());
        assertEquals("3,000", ((TextView) activity.findViewById(R.id.afg)).getText().toString());
        assertEquals("Comisión de $12 por pago", ((TextView) activity.findViewById(R.id.af3)).getText().toString());
        assertEquals("9300 0012 3456 78", ((TextView) activity.findViewById(R.id.af2)).getText().toString());
        assertEquals("6461 8015 7000 0000 01", ((TextView) activity.findViewById(R.id.aeq)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.af7).getVisibility());

        activity.findViewById(R.id.a10).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("93000012345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
