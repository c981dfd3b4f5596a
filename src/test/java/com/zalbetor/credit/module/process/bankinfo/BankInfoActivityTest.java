/*
 * Checks the bank page reached from the home review. With home state 1 the review fragment shows
 * the bind view dv, and its click starts BankInfoActivity. The test fills the bank fragment the
 * same way the bank step tests do and confirms the dialog. It then expects the activity to finish
 * with a step 1010 answer stored for the user. The clabe helper appends a check digit, so the
 * typed number is 18 digits long.
 */
package com.zalbetor.credit.module.process.bankinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.PopData;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.review.ReviewNewFragment;
import com.zalbetor.credit.module.home.review.ReviewStatesTest;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.view.method.LoanMethodView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class BankInfoActivityTest {
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void openedFromTheReviewTheBankPageClosesOnceTheAccountIsSent() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = AccountStandIn.signIn("5512348502");
        backend.home.setState(user, 1);
        // a review without a bank card on file offers to bind one
        MainActivity main = AccountStandIn.openMain().get();
        View bind = ReviewStatesTest.homeOf(main, ReviewNewFragment.class).requireView().findViewById(R.id.dv);
        assertEquals(View.VISIBLE, bind.getVisibility());
        bind.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BankInfoActivity.class.getName(), opened.getComponent().getClassName());
        BankInfoActivity activity = AccountStandIn.open(BankInfoActivity.class, opened).get();
        // Idling the main looper for a second runs the work posted while the page opens, so the
        // fragment is in oy before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BankinfoFragment fragment = (BankinfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.oy);

        // Request code 11 with these extras carries the bank choice as the bank list would return
        // it.
        fragment.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("bank_prefix", "012").putExtra("bank_code", "40012").putExtra("bank_name", "BBVA MEXICO"));
        LoanMethodView method = fragment.requireView().findViewById(R.id.ww);
        method.onItemCallback(new PopData("CLABE", 1), 15, 0);
        method.setBankNo(clabe("01218000000000001"));
        fragment.checkBtnStatus();
        fragment.requireView().findViewById(R.id.ahu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mk).performClick();

        assertTrue(StandIn.waitFor(activity::isFinishing));
        assertNotNull(backend.process.answers.get(user.id).get(1010));
    }

    /** The 17 digits with their CLABE check digit. */
    private static String clabe(String digits) {
        int[] weights = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            // Each digit is multiplied by 3, 7 and 1 in turn, and only the last digit of each
            // product is added; for 01218000000000001 the nonzero terms are 7, 2, 3, 6 (8 times 7
            // is 56) and 7, which sum to 25.
            sum += (digits.charAt(i) - '0') * weights[i % 3] % 10;
        }
        // The check digit is 10 minus the sum's last digit, and the outer modulo turns 10 into 0;
        // a sum of 25 gives 5, so the result is 012180000000000015.
        return digits + (10 - sum % 10) % 10;
    }
}
