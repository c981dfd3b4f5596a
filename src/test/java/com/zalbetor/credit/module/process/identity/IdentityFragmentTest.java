package com.zalbetor.credit.module.process.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class IdentityFragmentTest {
    /** No screen stays alive to observe the app-wide buses in later tests. */
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }


    public static void takePicture(IdentityParentFragment fragment, boolean front) throws Exception {
        // try-with-resources closes the file before the fragment is told the picture exists, so it
        // reads a complete JPEG.
        try (FileOutputStream out = new FileOutputStream(fragment.picturePath(front))) {
            Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The intent data is null: the fragment gets the picture from picturePath on disk, not
        // from the result intent.
        fragment.onActivityResult(front ? IdentityParentFragment.REQUEST_FRONT : IdentityParentFragment.REQUEST_BACK, Activity.RESULT_OK, null);
    }

    @Test
    public void bothSidesAndTheHoldersDataReachTheBackendAndTheNextStepOpens() throws Exception {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348301");
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, user);
        Intent intent = new Intent(app, InfoProcessActivity.class).putExtra("step", 1005).putExtra("progress", 4);
        InfoProcessActivity activity = AccountStandIn.open(InfoProcessActivity.class, intent).get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        IdentityFragment fragment = (IdentityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.oy);

        // both sides at once: each answer is kept under the side it was sent for
        takePicture(fragment, true);
        takePicture(fragment, false);
        // the stand-in keeps an upload before the app reads its answer: wait for the app's copy
        assertTrue(StandIn.waitFor(() -> fragment.getIdentityInfo() != null
                && !"0".equals(fragment.getIdentityInfo().getId_photo_url())
                && !"0".equals(fragment.getIdentityInfo().getHand_held_id_photo_url())));
        ((BaseInfoView) fragment.requireView().findViewById(R.id.f1)).setViewText("Ana");
        ((BaseInfoView) fragment.requireView().findViewById(R.id.f5)).setViewText("Gómez");
        ((BaseInfoView) fragment.requireView().findViewById(R.id.f2)).setViewText("goma900101mdfrrn07");

        // The answer and the next screen are read right after the click, with no wait or looper
        // idling.
        fragment.requireView().findViewById(R.id.identity_submit).performClick();
        Intent next = StandIn.nextStartedActivity(app);
        JsonObject identity = backend.process.answers.get(user.id).get(1005);
        assertNotNull(identity);
        // Trace: "goma900101mdfrrn07" is sent upper-cased as "GOMA900101MDFRRN07".
        assertEquals("GOMA900101MDFRRN07", identity.get("identity").getAsString());
        assertTrue(identity.get("id_photo_url").getAsString().endsWith(".jpg"));
        assertTrue(identity.get("hand_held_id_photo_url").getAsString().endsWith(".jpg"));
        assertNotNull(next);
        // the first form not answered yet opens
        assertEquals(InfoProcessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("step", -1));
    }
}
