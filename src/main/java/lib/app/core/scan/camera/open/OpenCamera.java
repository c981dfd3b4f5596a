package lib.app.core.scan.camera.open;

import android.hardware.Camera;

import com.zalbetor.credit.scanqrcde.camera.open.CameraFacing;

/**
 * A camera that is open for scanning, with the side it faces and its sensor orientation.
 */
public final class OpenCamera {
    public final int index;
    public final Camera camera;
    public final CameraFacing facing;
    public final int orientation;

    public OpenCamera(int index, Camera camera, CameraFacing facing, int orientation) {
        this.index = index;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    /** Opens the first back-facing camera, or camera 0 when there is none; null when none opens. */
    public static OpenCamera open() {
        int count = Camera.getNumberOfCameras();
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                index = i;
                break;
            }
        }
        Camera camera;
        try {
            if (count > 0) {
                Camera.getCameraInfo(index, info);
            }
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            return null;
        }
        if (camera == null) {
            return null;
        }
        CameraFacing facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
        return new OpenCamera(index, camera, facing, info.orientation);
    }
}
