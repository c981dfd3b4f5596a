/*
 * Holds one opened camera for the scan. openDriver opens it if needed, records its preview size
 * and attaches the surface; startPreview then starts frames and autofocus. requestPreviewFrame
 * hands only the next frame to a given handler, and the decode loop asks again after each frame.
 * Decoding reads only the framing part of each frame, mapped from screen pixels to preview pixels
 * by scaling each edge.
 */
package lib.app.core.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

import lib.app.core.scan.camera.open.OpenCamera;

/**
 * Opens the camera for scanning, runs its preview and gives out single preview frames. The
 * framing rect is the centred square of the screen that the viewfinder draws; framingRectInPreview
 * is the same square in preview-frame coordinates, the part that is decoded.
 */
public final class CameraManager {
    public final Context context;
    public OpenCamera camera;
    public AutoFocusManager autoFocusManager;
    public Rect framingRect;
    public Rect framingRectInPreview;
    public boolean previewing;
    public final PreviewCallback previewCallback = new PreviewCallback();

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        OpenCamera theCamera = camera;
        if (theCamera == null) {
            // An already open camera is reused, so a second openDriver only re-reads the size and
            // reattaches the surface.
            theCamera = OpenCamera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        Camera.Size size = theCamera.camera.getParameters().getPreviewSize();
        // This size is what getFramingRectInPreview scales the screen square into.
        previewCallback.cameraResolution = new Point(size.width, size.height);
        theCamera.camera.setPreviewDisplay(holder);
    }

    public synchronized void startPreview() {
        OpenCamera theCamera = camera;
        // Guarded by previewing, so repeated calls neither restart the preview nor start a second
        // focus chain.
        if (theCamera != null && !previewing) {
            theCamera.camera.startPreview();
            previewing = true;
            autoFocusManager = new AutoFocusManager(theCamera.camera);
        }
    }

    /** The torch follows the ambient light in AUTO front-light mode. */
    public synchronized void setTorch(boolean on) {
        OpenCamera theCamera = camera;
        if (theCamera == null) {
            return;
        }
        Camera.Parameters parameters = theCamera.camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        theCamera.camera.setParameters(parameters);
    }

    /** The next preview frame goes to handler as message what. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        OpenCamera theCamera = camera;
        // Without an open camera in preview, the request is dropped and no frame ever arrives at
        // the handler.
        if (theCamera != null && previewing) {
            previewCallback.setHandler(handler, what);
            theCamera.camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized Rect getFramingRect() {
        // Computed once and cached; it stays null until a camera is open.
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The side is five eighths of the shorter screen edge. For example, 1080x1920 gives
            // side 675, left 202 and top 622, so the rect is (202, 622, 877, 1297).
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            Point preview = previewCallback.cameraResolution;
            // Returns null before the camera is open or its preview size is known. Nothing is
            // cached then, so a later call tries again.
            if (rect == null || preview == null) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Each edge is multiplied by preview size, then divided by screen size, so rounding
            // happens once. For example, the square above with a 540x960 preview gives (101, 311,
            // 438, 648).
            framingRectInPreview = new Rect(rect.left * preview.x / metrics.widthPixels,
                    rect.top * preview.y / metrics.heightPixels,
                    rect.right * preview.x / metrics.widthPixels,
                    rect.bottom * preview.y / metrics.heightPixels);
        }
        return framingRectInPreview;
    }

    /** The framing part of a preview frame (its luminance plane), or null before the camera is set up. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // The crop starts at the rect's corner in the full frame. The false flag keeps it
        // unflipped horizontally.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
