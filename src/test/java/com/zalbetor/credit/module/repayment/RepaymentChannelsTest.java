/*
 * Opens each repayment channel screen with the same extras built by channel: a fee, a total, a
 * code, a type and a date. The test checks how the first cash screen groups and copies its code,
 * and how the second opens its help page from a view click and a web page from the menu. It also
 * checks how the online transfer screen labels its rows and opens the explanation page. Started
 * activities are taken from the application's shadow one at a time, so each check reads the intent
 * its own click just produced.
 */
package com.zalbetor.credit.module.repayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class RepaymentChannelsTest {

    /**
     * Only repay_type and the code change between calls; repay_total and repay_date show up later
     * in the shown amount and the web page address.
     */
    private static Intent channel(Application app, Class<?> screen, int type, String code) {
        return new Intent(app, screen)
                .putExtra("poundage", "10")
                .putExtra("repay_total", "1500")
                .putExtra("repay_code", code)
                .putExtra("repay_type", type)
                .putExtra("repay_date", "20/01/2027");
    }

    @Test
    public void cashCodesAreShownAndCopiedAndTheHelpPagesOpen() {
        Application app = RuntimeEnvironment.getApplication();

        OxxoRepaymentActivity oxxo = Robolectric.buildActivity(OxxoRepaymentActivity.class,
                channel(app, OxxoRepaymentActivity.class, 0, "93000012345678")).setup().get();
        // The 14-digit code is split into groups of four from the left, leaving a last group of
        // two.
        assertEquals("9300 0012 3456 78", ((TextView) oxxo.findViewById(R.id.a09)).getText().toString());
        assertEquals("1500", ((TextView) oxxo.findViewById(R.id.a08)).getText().toString());
        // The screen draws an image for the code; the drawable must be a BitmapDrawable holding a
        // non-null bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) oxxo.findViewById(R.id.ra)).getDrawable()).getBitmap());
        oxxo.findViewById(R.id.a04).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the raw code, without the spaces shown on screen.
        assertEquals("93000012345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        PaynetRepaymentActivity paynet = Robolectric.buildActivity(PaynetRepaymentActivity.class,
                channel(app, PaynetRepaymentActivity.class, 1, "7000123412341234")).setup().get();
        paynet.findViewById(R.id.fl_paynet_map).performClick();
        // The click on the map view starts the help activity.
        assertEquals(PaynetHelpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        paynet.onOptionsItemSelected(new RoboMenuItem(R.id.menu_paynet));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zalbetor.credit.module.webview.WebViewActivity", web.getComponent().getClassName());
        // The page address ends with the date and the total from the extras as query values, not
        // encoded.
        assertEquals(true, web.getStringExtra("url").endsWith("h5?date=20/01/2027&repayAmount=1500"));

        OnlineRepaymentActivity online = Robolectric.buildActivity(OnlineRepaymentActivity.class,
                channel(app, OnlineRepaymentActivity.class, 0, "646180157000000001")).setup().get();
        // An 18-digit code is grouped the same way: four groups of four and a final two.
        assertEquals("6461 8015 7000 0000 01", ((TextView) online.findViewById(R.id.a0m)).getText().toString());
        // the amounts and the contact rows say what they are
        assertEquals(app.getString(R.string.repay_fee_label), ((TextView) online.findViewById(R.id.a0d).findViewById(R.id.sx)).getText().toString());
        // Row labels are read from child views inside each row, so the check covers the row layout
        // each one includes.
        assertEquals("WhatsApp", ((TextView) online.findViewById(R.id.a0g).findViewById(R.id.ap)).getText().toString());
        online.onOptionsItemSelected(new RoboMenuItem(R.id.a0i));
        Intent explain = shadowOf(app).getNextStartedActivity();
        assertEquals(RepaymentExplainActivity.class.getName(), explain.getComponent().getClassName());
        RepaymentExplainActivity page = Robolectric.buildActivity(RepaymentExplainActivity.class, explain).setup().get();
        // The explanation page shows the x3 string as its action bar title.
        assertEquals(app.getString(R.string.x3), page.getSupportActionBar().getTitle().toString());
    }
}
