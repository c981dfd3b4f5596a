/*
 * Runs a repeat user's identity step in IdentityInfoActivity: sign in, open the screen, take the
 * front and back pictures, type the names and the id, and submit. Each result is awaited with
 * StandIn.waitFor on a condition rather than assumed to be in after the click.
 * AccountStandIn.closeScreens runs after each test.
 */
package com.zalbetor.credit.module.repeat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.process.identity.IdentityFragmentTest;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class IdentityInfoActivityTest {
    /** No screen stays alive to observe the app-wide buses in later tests. */
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void aRepeatUsersIdentityIsSentAndTheScreenCloses() throws Exception {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348401");
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, user);
        // The screen is opened with a null intent and its fragment is read from fl_container once
        // the looper has idled.
        IdentityInfoActivity activity = AccountStandIn.open(IdentityInfoActivity.class, null).get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RepeatIdentityFragment fragment = (RepeatIdentityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);

        // The call with true takes the front, as the comment below calls it; the later call with
        // false takes the back.
        IdentityFragmentTest.takePicture(fragment, true);
        // the app reads an upload's answer as the side last taken: the front's answer is in before the back is taken
        assertTrue(StandIn.waitFor(() -> backend.process.uploads.containsKey(user.id)
                && fragment.getIdentityInfo() != null && !"0".equals(fragment.getIdentityInfo().getId_photo_url())));
        IdentityFragmentTest.takePicture(fragment, false);
        // The second upload makes the backend's upload list for the user two entries long.
        assertTrue(StandIn.waitFor(() -> backend.process.uploads.containsKey(user.id) && backend.process.uploads.get(user.id).size() == 2));
        // The back's answer fills the hand-held photo url; the wait holds until it is no longer
        // "0".
        assertTrue(StandIn.waitFor(() -> fragment.getIdentityInfo() != null
                && !"0".equals(fragment.getIdentityInfo().getHand_held_id_photo_url())));
        ((BaseInfoView) fragment.requireView().findViewById(R.id.f1)).setViewText("Ana");
        ((BaseInfoView) fragment.requireView().findViewById(R.id.f5)).setViewText("Gómez");
        ((BaseInfoView) fragment.requireView().findViewById(R.id.f2)).setViewText("GOMA900101MDFRRN07");
        // Submitting with both photos and the three text fields set sends the answer.
        fragment.requireView().findViewById(R.id.identity_submit).performClick();

        assertTrue(StandIn.waitFor(activity::isFinishing));
        // The stored answer sits under 1005 for this user.
        assertNotNull(backend.process.answers.get(user.id).get(1005));
    }
}
