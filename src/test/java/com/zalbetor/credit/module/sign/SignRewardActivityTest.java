/*
 * Robolectric tests of the daily sign-in reward screen. The first drives SignRewardActivity
 * through one sign: the view model's award, with its point and plate position, must end up as the
 * plate's indicator, the points text, a disabled "signed" button and a single history record. The
 * second reaches the screen from the account tab of MainActivity and renders the plate with native
 * graphics, to check that its cell numbers really reach pixels. Both tests sign in their own
 * mobile and wait with AccountStandIn.until. That helper idles the main looper 50 ms at a time,
 * sleeps 25 ms between rounds, and gives up after 400 rounds.
 */
package com.zalbetor.credit.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.mine.MineMainFragment;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.view.DiceView;
import com.zalbetor.credit.view.SquarePlateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignRewardActivityTest {

    @BeforeClass
    public static void standIn() {
        AccountStandIn.backend();
    }

    @Test
    public void signingInTodayRollsMovesOnThePlateAndPaysTheCellIntoThePointsAndHistory() {
        AccountStandIn.signIn("5512349101");
        // setup() carries the screen through create, start and resume, as a real launch does.
        SignRewardActivity activity = Robolectric.buildActivity(SignRewardActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.sign_button);
        TextView points = activity.findViewById(R.id.sign_points);
        // the button and the points come in two answers: wait for the app's copy of both
        AccountStandIn.until(() -> button.isEnabled() && points.getText().length() > 0);
        // A fresh user starts with "0" points and the plate's indicator on cell 0.
        assertEquals("0", points.getText().toString());
        SquarePlateView plate = activity.findViewById(R.id.a7y);
        assertEquals(0, plate.getIndicatorPosition());

        button.performClick();
        TextView award = activity.findViewById(R.id.sign_award);
        AccountStandIn.until(() -> activity.getViewModel().getAwardData().getValue() != null);
        // the screen's frames: the die turns as it is drawn
        DiceView dice = activity.findViewById(R.id.sign_dice);
        // A 100 by 100 bitmap serves only as a target for the die's frames. The wait draws one
        // frame per round before it checks whether the award is shown and the points have left
        // "0".
        Canvas frame = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        AccountStandIn.until(() -> {
            dice.draw(frame);
            return award.getVisibility() == View.VISIBLE && !points.getText().toString().equals("0");
        });
        int won = activity.getViewModel().getAwardData().getValue().getPoint();
        int position = activity.getViewModel().getAwardData().getValue().getPosition();
        assertEquals(position, plate.getIndicatorPosition());
        // The milestones list is indexed by plate position, so an award at position 5 must pay
        // exactly milestone 5.
        assertEquals(activity.getTotalMilestones().get(position).intValue(), won);
        assertEquals(String.valueOf(won), points.getText().toString());
        assertEquals(activity.getString(R.string.sign_status_signed), button.getText().toString());
        assertFalse(button.isEnabled());

        // R.id.ahb opens the history dialog. After one sign its single record must end with "+"
        // and the points won, for example "+20".
        activity.findViewById(R.id.ahb).performClick();
        AccountStandIn.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView records = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, records.getAdapter().getCount());
        assertEquals(true, records.getAdapter().getItem(0).toString().endsWith("+" + won));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBoardOpenedFromTheAccountTabShowsItsNumbers() {
        AccountStandIn.signIn("5512349102");
        MainActivity main = AccountStandIn.openMain().get();
        // R.id.a2p switches to the account tab. The wait then holds until that tab's fragment
        // exists and has a view to search.
        main.findViewById(R.id.a2p).performClick();
        AccountStandIn.until(() -> main.getCurrentFragment() instanceof MineMainFragment && main.getCurrentFragment().getView() != null);
        main.getCurrentFragment().requireView().findViewById(R.id.mine_tv_sign).performClick();
        // The intent that the sign entry started is opened as the reward screen.
        SignRewardActivity activity = AccountStandIn.open(SignRewardActivity.class, shadowOf(main).getNextStartedActivity()).get();
        TextView button = activity.findViewById(R.id.sign_button);
        AccountStandIn.until(button::isEnabled);

        SquarePlateView plate = activity.findViewById(R.id.a7y);
        // The width is fixed at 1080 while the height is unspecified, so the plate chooses its own
        // height; layout at the origin then gives the bitmap the same size.
        plate.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        plate.layout(0, 0, plate.getMeasuredWidth(), plate.getMeasuredHeight());
        Bitmap frame = Bitmap.createBitmap(plate.getWidth(), plate.getHeight(), Bitmap.Config.ARGB_8888);
        plate.draw(new Canvas(frame));
        // the cells' numbers are drawn in the plate's text colour (black) on their green cells
        int text = 0;
        // A pixel counts only if it equals Color.BLACK exactly, and a single match is enough to
        // pass.
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                text += frame.getPixel(x, y) == android.graphics.Color.BLACK ? 1 : 0;
            }
        }
        assertTrue(text > 0);
    }
}
