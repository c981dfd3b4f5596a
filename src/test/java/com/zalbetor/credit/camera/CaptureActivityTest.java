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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.RuntimeEnvironment;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.module.process.identity.IdentityParentFragment;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.util.ViewUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheBackendStandIn() {
        // Only the side effect is wanted; the returned backend is discarded.
        StandIn.get();
    }

    /**
     * Registers a camera with the given id and facing in Robolectric's camera shadow, which
     * android.hardware.Camera then reports; each test adds the cameras it needs.
     */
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
        // Runs what the click posted to the main looper, so it has finished before the file and
        // the result are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(target.exists());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(target.getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.KEY_CAPTURE_IMAGE_PATH));
    }

    @After
    public void closeScreensAndSettings() {
        AccountStandIn.closeScreens();
        StandIn.get().home.config.remove("image_mode");
    }

    @Test
    public void uprightIdPicturesOpenThePortraitCaptureWhichSwitchesCameraThenHandsTheShotToTheStep() {
        // Two cameras, front at id 0 and back at id 1, so this screen offers the switch that the
        // one-camera test hides.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        Context context = RuntimeEnvironment.getApplication();
        AccountStandIn.signIn("5512348303");
        // the app's settings (read by the main screen) take the ID pictures upright
        StandIn.get().home.config.addProperty("image_mode", 2);
        AccountStandIn.openMain();
        // Runs the config_info service the main screen started. The wait below holds until its
        // answer is kept in ViewUtils with image_mode 2, and only then is the form opened.
        StandIn.runStartedService(RuntimeEnvironment.getApplication(), "config_info");
        assertTrue(StandIn.waitFor(() -> ViewUtils.getConfigInfo() != null && ViewUtils.getConfigInfo().getImage_mode() == 2));
        InfoProcessActivity form = AccountStandIn.open(InfoProcessActivity.class,
                new Intent(context, InfoProcessActivity.class).putExtra("step", 1005).putExtra("progress", 4)).get();
        // Lets the delayed posts of the next second run, so the identity fragment is attached in
        // container oy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IdentityParentFragment identity = (IdentityParentFragment) form.getSupportFragmentManager().findFragmentById(R.id.oy);
        assertEquals(context.getString(R.string.k9), ((TextView) identity.requireView().findViewById(R.id.td).findViewById(R.id.abt)).getText().toString());
        identity.requireView().findViewById(R.id.td).performClick();
        // The capture is started for a result through the host form activity, so the form's shadow
        // records it.
        ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PortraitCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        PortraitCaptureActivity activity = AccountStandIn.open(PortraitCaptureActivity.class, capture.intent).get();
        assertEquals(context.getString(R.string.k9), ((Toolbar) activity.findViewById(R.id.gs)).getTitle().toString());

        // switch to the front camera and back: the blurred snapshot is gone after each switch
        activity.findViewById(R.id.gp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tg).getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.gq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the shot is the step's front picture, handed back to it
        assertTrue(new File(identity.picturePath(true)).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(identity.picturePath(true), shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.KEY_CAPTURE_IMAGE_PATH));
        assertTrue(activity.isFinishing());
    }
}
