package com.zalbetor.credit.scanqrcde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import com.zalbetor.credit.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QrCaptureActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheBackendStandIn() {
        StandIn.get();
    }

    /** A 640x480 preview frame (its luminance plane) with the code drawn in the middle. */
    private static byte[] frameWith(String text) throws Exception {
        int width = 640, height = 480, side = 180;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void decodedCodeFromThePreviewIsHandedBackToTheCaller() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        QrCaptureActivity activity = Robolectric.buildActivity(QrCaptureActivity.class).setup().get();
        SurfaceView surfaceView = activity.findViewById(R.id.a26);
        activity.surfaceCreated(surfaceView.getHolder());
        assertTrue(activity.cameraManager.previewing);

        // the camera streams frames: first ones without a code, then ones showing it
        ShadowCamera camera = shadowOf(activity.cameraManager.camera.camera);
        byte[] blank = new byte[640 * 480 * 3 / 2];
        Arrays.fill(blank, (byte) 255);
        byte[] code = frameWith("id=0123456789ABCDEF0123456789ABCDEF\r\nre=ABC123456XY9");
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            camera.invokePreviewCallback(i < 10 ? blank : code);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (i < 10) {
                assertFalse(activity.isFinishing());
            }
        }

        assertTrue(activity.isFinishing());
        assertEquals(2002, shadowOf(activity).getResultCode());
        assertEquals("id=0123456789ABCDEF0123456789ABCDEF\nre=ABC123456XY9",
                shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
