/*
 * Checks the email binding screen the way the extra credit list opens it. An address without an
 * '@' makes the warning visible and nothing more. A well-formed address is sent and sets the
 * email-bound flag in the stored bind status.
 */
package com.zalbetor.credit.module.additional.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.additional.AdditionalDetailActivity;
import com.zalbetor.credit.bean.rspbean.BindStatusInfo;
import com.zalbetor.credit.module.additional.email.EmailHintTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class BindEmailFragmentTest {

    @Test
    public void malformedAddressIsRefusedAndAGoodOneIsBound() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512349001");
        StandIn.signIn(app, user);
        // Stores an empty status first, so the flag read at the end reflects this submit and not
        // state left by an earlier test.
        BindStatusInfo.Companion.statusInfo(new BindStatusInfo());

        // its screen, as the extra credit list opens it for the row
        Intent intent = new Intent(app, AdditionalDetailActivity.class)
                .putExtra(AdditionalDetailActivity.Companion.getFROM(), AdditionalDetailActivity.Companion.getBIND_EMAIL());
        AdditionalDetailActivity activity = Robolectric.buildActivity(AdditionalDetailActivity.class, intent).setup().get();
        BindEmailFragment fragment = (BindEmailFragment) activity.getCurrentFragment();
        View host = fragment.requireView();
        EmailHintTextView email = host.findViewById(R.id.email);
        TextView submit = host.findViewById(R.id.submit);

        email.setText("ana.gmail.com");
        submit.performClick();
        // The first address has no '@', so the submit is refused on the screen and the warning
        // view is shown instead.
        assertEquals(View.VISIBLE, host.findViewById(R.id.emailWarn).getVisibility());

        email.setText("ana@gmail.com");
        submit.performClick();
        // The flag is polled rather than read once, because it is only set when the bind answer
        // comes back after the click.
        assertTrue(StandIn.waitFor(() -> BindStatusInfo.Companion.readStatusInfo().getFinish_email_enhance()));
    }
}
