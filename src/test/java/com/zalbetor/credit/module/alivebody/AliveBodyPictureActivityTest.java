/*
 * Checks the picture screen used for the liveness check. Tapping the take button captures a photo
 * from the front camera into a file and shows the confirm view. Confirming starts the upload
 * screen with that file's path as the best image of a DetectionResult, then the screen finishes.
 */
package com.zalbetor.credit.module.alivebody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AliveBodyPictureActivityTest {

    /** Every screen a test builds is destroyed after it, so none keeps observing the app-wide buses. */
    @After
    public void closeScreens() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void confirmedPictureGoesToTheUploadScreen() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.get();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera 0 as front-facing so the picture screen has a front camera to open.
        ShadowCamera.addCameraInfo(0, info);
        AliveBodyPictureActivity activity = AccountStandIn.open(AliveBodyPictureActivity.class, new Intent(app, AliveBodyPictureActivity.class)).get();

        activity.findViewById(R.id.ch).performClick();
        // The capture finishes after the click, so the test waits for the view under R.id.ci to
        // appear before reading the picture file.
        assertTrue(StandIn.waitFor(() -> activity.findViewById(R.id.ci).getVisibility() == View.VISIBLE));
        File picture = activity.getPictureFile();
        assertNotNull(picture);
        assertTrue(picture.exists());

        activity.findViewById(R.id.cf).performClick();
        Intent upload = shadowOf(app).getNextStartedActivity();
        assertEquals(AliveBodyCopyActivity.class.getName(), upload.getComponent().getClassName());
        DetectionResult result = (DetectionResult) upload.getSerializableExtra(DetectionResult.LIVENESS_RESULT);
        // The upload receives the file's absolute path under IMAGE_BEST, the same file the screen
        // reports as its picture.
        assertEquals(picture.getAbsolutePath(), result.getMap().get(DetectionResult.IMAGE_BEST));
        assertTrue(activity.isFinishing());
    }
}
