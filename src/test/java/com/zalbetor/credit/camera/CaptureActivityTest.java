package com.zalbetor.credit.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheBackendStandIn() {
        StandIn.get();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void takenPhotoIsSavedAndHandedBackToTheCaller() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getCacheDir(), "ine_front.jpg");
        Intent intent = new Intent(context, CaptureActivity.class)
                .putExtra(CaptureActivity.KEY_CAPTURE_IMAGE_PATH, target.getAbsolutePath());
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // one camera: no switch button
        assertEquals(View.GONE, activity.findViewById(R.id.gp).getVisibility());

        activity.findViewById(R.id.gq).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(target.exists());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(target.getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.KEY_CAPTURE_IMAGE_PATH));
    }

    @Test
    public void portraitCaptureSwitchesCameraThenHandsBackTheShot() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getCacheDir(), "portrait.jpg");
        Intent intent = new Intent(context, PortraitCaptureActivity.class)
                .putExtra(CaptureActivity.KEY_CAPTURE_IMAGE_PATH, target.getAbsolutePath())
                .putExtra(PortraitCaptureActivity.KEY_CAPTURE_TYPE, PortraitCaptureActivity.CAMERA_FRONT);
        PortraitCaptureActivity activity = Robolectric.buildActivity(PortraitCaptureActivity.class, intent).setup().get();

        // switch to the front camera and back: the blurred snapshot is gone after each switch
        activity.findViewById(R.id.gp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tg).getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.gq).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(target.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
