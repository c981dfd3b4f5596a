/*
 * Follows a signed-in user with an active order from the repayment page to the voucher screen.
 * There the user picks a payment channel and a picture, sends them, and then leaves the success
 * screen. A LoanBackend taken from StandIn.get() holds the user, the order and every voucher it
 * receives, so the upload is checked on the backend as well as through the screens started. The
 * send button is checked disabled with only the channel chosen, and enabled once the picture
 * follows, so the steps run in that order.
 */
package com.zalbetor.credit.module.home.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.home.HomeFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.repayment.OrderRepayFragment;
import com.zalbetor.credit.view.BaseInfoView;

import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import backend.LoanBackend;
import backend.RepayBackend;

@RunWith(RobolectricTestRunner.class)
public class RepaymentVoucherActivityTest {

    @After
    public void closeTheScreens() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void sendsTheChosenChannelAndPictureOnceBothAreSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512340303");
        StandIn.signIn(app, user);
        // A real 8x8 PNG written to a temporary file gives the gallery result a file Uri the
        // activity can read. deleteOnExit removes the file when the JVM ends.
        File picture = File.createTempFile("voucher", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);

        // the repayment page of an active order (state 9) offers the voucher upload (phase 2)
        backend.home.setState(user, 9);
        backend.repay.addOrder(user, 3000, 14);
        MainActivity main = AccountStandIn.openMain().get();
        HomeFragment tabs = (HomeFragment) main.getCurrentFragment();
        // The home's child fragment appears only after loading, so the check polls until the order
        // page sits in the ow container.
        assertTrue(StandIn.waitFor(() -> tabs.getChildFragmentManager().findFragmentById(R.id.ow) instanceof OrderRepayFragment));
        View line = tabs.getChildFragmentManager().findFragmentById(R.id.ow).requireView().findViewById(R.id.aj4);
        assertTrue(StandIn.waitFor(() -> line.getVisibility() == View.VISIBLE));
        // Clearing earlier launches makes nextStartedActivity return the activity started by the
        // click on aj4.
        shadowOf(app).clearNextStartedActivities();
        line.performClick();
        Intent opened = StandIn.nextStartedActivity(app);
        assertEquals(RepaymentVoucherActivity.class.getName(), opened.getComponent().getClassName());
        RepaymentVoucherActivity activity = AccountStandIn.open(RepaymentVoucherActivity.class, opened).get();
        View send = activity.findViewById(R.id.aj5);
        // Waits until the channel list has its three entries, so the popup opened next has rows to
        // pick from.
        assertTrue(StandIn.waitFor(() -> activity.getPopData().size() == 3));

        BaseInfoView channel = activity.findViewById(R.id.fi);
        channel.performClick();
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Position 1 is the second row, shown as "OXXO". The backend later stores it with
        // channelId 2.
        list.performItemClick(null, 1, 1);
        assertEquals("OXXO", channel.getViewText());
        // With a channel but no picture, sending stays off.
        assertFalse(send.isEnabled());

        activity.findViewById(R.id.rr).performClick();
        // Choosing the gallery in the picture-source dialog starts a pick for result, which the
        // shadow activity records.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_source_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands back the temporary file's Uri as if a picker had answered with
        // RESULT_OK.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Polled rather than checked once: sending turns on only after the picture is taken in,
        // and ru then becomes visible.
        assertTrue(StandIn.waitFor(send::isEnabled));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ru).getVisibility());

        shadowOf(app).clearNextStartedActivities();
        // Clears the queue again so the next started activity is the one the send starts.
        send.performClick();
        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals("com.zalbetor.credit.module.home.voucher.VoucherUploadSuccessActivity", next.getComponent().getClassName());
        List<RepayBackend.Voucher> vouchers = backend.repay.vouchersByUser.get(user.id);
        // Exactly one voucher for the user shows that one click made one upload, carrying the
        // chosen channel and a non-empty image.
        assertEquals(1, vouchers.size());
        assertEquals(2, vouchers.get(0).channelId);
        assertTrue(vouchers.get(0).image.length > 0);
        // The voucher screen finishes itself after a successful send.
        assertTrue(activity.isFinishing());

        // the success screen, started from that intent, goes back to the home through the Navigator
        VoucherUploadSuccessActivity success = AccountStandIn.open(VoucherUploadSuccessActivity.class, next).get();
        // The aj2 button of the success screen opens MainActivity with the "refresh" extra set to
        // true, then finishes.
        success.findViewById(R.id.aj2).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("refresh", false));
        assertTrue(success.isFinishing());
    }
}
