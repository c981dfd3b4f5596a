/*
 * Exercises the liveness flow. The detection screen shows its countdown view, hands its result to
 * the upload screen and finishes. Once the upload passes, it confirms the user's pending order and
 * opens the home. A second test gives the upload a result flagged as having no face; that leads to
 * the failure page, whose retry reopens detection with key_show_dialog false. signedIn sets the
 * static user the first test reads, so it runs first in each test, and
 * LivenessPresenter.setNextOutcome decides what detection reports.
 */
package com.zalbetor.credit.module.alivebody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.liveness.DetectionResult;

import android.app.Activity;
import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.LoanBackend;
import core.loan.liveness.detect.LivenessPresenter;
import core.loan.liveness.detect.NextAction;

@RunWith(RobolectricTestRunner.class)
public class AliveActivityTest {

    /** Every screen a test builds is destroyed after it, so none keeps observing the app-wide buses. */
    @After
    public void closeScreens() {
        AccountStandIn.closeScreens();
    }

    /**
     * Set by signedIn and read afterwards by the test to fill the backend with this user's data.
     */
    private static LoanBackend.User user;

    private static Application signedIn() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend backend = StandIn.get();
        user = backend.addUser("5512345678");
        StandIn.signIn(app, user);
        // Grants the camera permission and registers camera 0 as front-facing before any screen is
        // opened.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        return app;
    }

    @Test
    public void countdownThenDetectionThenUploadGoesOnWithTheApplication() {
        Application app = signedIn();
        // the user applied for 3000 and sent every form
        LoanBackend backend = StandIn.get();
        // Marks each of these steps as answered with an empty object, so the backend treats the
        // forms as already sent.
        for (int step : new int[]{1001, 1002, 1004, 1005, 1010}) {
            backend.process.answers.computeIfAbsent(user.id, k -> new HashMap<>()).put(step, new com.google.gson.JsonObject());
        }
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("loan", "3000");
        order.addProperty("period", "14");
        // The pending order of 3000 over 14 is what the confirmation is later expected to file.
        backend.home.applications.put(user.id, order);
        Map<String, byte[]> images = new HashMap<>();
        images.put(DetectionResult.IMAGE_BEST, new byte[]{1, 2, 3});
        images.put(DetectionResult.IMAGE_ENV, new byte[]{4, 5});
        // The next detection reports one BLINK action along with the best and environment images.
        LivenessPresenter.setNextOutcome(new LivenessPresenter.Outcome(Collections.singletonList(NextAction.BLINK), images, null));

        AliveActivity alive = AccountStandIn.open(AliveActivity.class, new Intent(app, AliveActivity.class)).get();
        // The view under R.id.cm shows at first and is gone once detection has started the upload
        // screen, as the checks below require.
        assertEquals(View.VISIBLE, alive.findViewById(R.id.cm).getVisibility());
        Intent copy = StandIn.nextStartedActivity(app);
        assertNotNull(copy);
        assertEquals(View.GONE, alive.findViewById(R.id.cm).getVisibility());
        assertEquals(AliveBodyCopyActivity.class.getName(), copy.getComponent().getClassName());
        assertTrue(alive.isFinishing());

        AccountStandIn.open(AliveBodyCopyActivity.class, copy);
        Intent next;
        do {
            next = StandIn.nextStartedActivity(app);
        } while (next != null && next.getComponent().getClassName().endsWith("PilippinasService"));
        assertNotNull(next);
        // passed, and only the confirmation was left: the order is confirmed and the home opens
        assertEquals("com.zalbetor.credit.module.home.MainActivity", next.getComponent().getClassName());
        // An order classify of 1 in the account, together with an order holding the 3000 loan,
        // shows that the order was confirmed.
        assertEquals(1, backend.home.account(user).get("user_order_classify").getAsInt());
        assertEquals("3000", backend.home.ordersByUser.get(user.id).get(0).get("loan").getAsString());
    }

    @Test
    public void uploadWithoutAFaceOpensTheFailurePageWhoseRetrySkipsTheCountdown() {
        Application app = signedIn();
        // NOT_FACE_FLAG_HAS marks this result as lacking a face, which is what sends the upload to
        // the failure page.
        DetectionResult noFace = DetectionResult.Companion.buildResult(app,
                Collections.singletonMap(DetectionResult.IMAGE_BEST, new byte[]{7}), DetectionResult.NOT_FACE_FLAG_HAS);
        Intent intent = new Intent(app, AliveBodyCopyActivity.class).putExtra(DetectionResult.LIVENESS_RESULT, noFace);
        AccountStandIn.open(AliveBodyCopyActivity.class, intent);
        Intent next = StandIn.nextStartedActivity(app);
        assertNotNull(next);
        assertEquals(AliveBodyCheckUnpassActivity.class.getName(), next.getComponent().getClassName());

        AliveBodyCheckUnpassActivity unpass = AccountStandIn.open(AliveBodyCheckUnpassActivity.class, next).get();
        unpass.findViewById(R.id.d0).performClick();
        Intent retry = shadowOf(app).getNextStartedActivity();
        // The retry click may start other activities first; this loop drops them until it reaches
        // the detection screen's intent.
        while (retry != null && !retry.getComponent().getClassName().equals(AliveActivity.class.getName())) {
            retry = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(retry);
        // The default passed here is true, so the check passes only if the retry explicitly put
        // false into the intent.
        assertFalse(retry.getBooleanExtra("key_show_dialog", true));
    }
}
