package lib.app.core.scan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the handler that asked for it, as message previewMessage with the
 * frame's width, height and bytes.
 */
public final class PreviewCallback implements Camera.PreviewCallback {
    public Handler previewHandler;
    public int previewMessage;
    public Point cameraResolution;

    public void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler handler = previewHandler;
        if (handler != null && cameraResolution != null) {
            handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            previewHandler = null;
        }
    }
}
