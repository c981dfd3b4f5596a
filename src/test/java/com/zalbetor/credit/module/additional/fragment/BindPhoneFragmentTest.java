/*
 * Checks the phone binding screen opened as the extra credit list opens it. Its input shows the
 * phone hint, and submitting a number makes the screen finish and sets the phone-bound flag in the
 * stored bind status. The status is reset before the screen opens, so the flag can only come from
 * this submit.
 */
package com.zalbetor.credit.module.additional.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.additional.AdditionalDetailActivity;
import com.zalbetor.credit.bean.rspbean.BindStatusInfo;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneFragmentTest {

    @Test
    public void boundNumberReachesTheBackendAndClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512349002");
        StandIn.signIn(app, user);
        BindStatusInfo.Companion.statusInfo(new BindStatusInfo());

        // its screen, as the extra credit list opens it for the row
        Intent intent = new Intent(app, AdditionalDetailActivity.class)
                .putExtra(AdditionalDetailActivity.Companion.getFROM(), AdditionalDetailActivity.Companion.getBIND_PHONE());
        AdditionalDetailActivity activity = Robolectric.buildActivity(AdditionalDetailActivity.class, intent).setup().get();
        BindPhoneFragment fragment = (BindPhoneFragment) activity.getCurrentFragment();
        BaseInfoView phone = fragment.requireView().findViewById(R.id.phone);
        TextView submit = fragment.requireView().findViewById(R.id.submitPhone);
        // Confirms that the field found under R.id.phone shows the phone hint string before any
        // text is typed.
        assertEquals(app.getString(R.string.firstloan_phone), String.valueOf(phone.getEditView().getHint()));

        phone.setViewText("5587654321");
        submit.performClick();
        // The screen finishing marks the end of the bind, so by then the flag is already set and
        // can be read once, without polling.
        assertTrue(StandIn.waitFor(activity::isFinishing));
        assertTrue(BindStatusInfo.Companion.readStatusInfo().getFinish_tel_enhance());
    }
}
