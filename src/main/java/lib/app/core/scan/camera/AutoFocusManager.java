/*
 * Chains focus requests. Each finished autofocus schedules the next one two seconds later on the
 * main looper, and a request the camera refuses is retried after the same delay. The stopped flag,
 * read under the object's lock, ends the chain. stop also removes a queued request and cancels a
 * focus in progress.
 */
package lib.app.core.scan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the camera to focus again every two seconds while the scan runs.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final long INTERVAL_MS = 2000L;

    private final Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;
    /**
     * A single Runnable instance, so that stop can remove exactly what was posted.
     */
    private final Runnable focusTask = this::focus;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        focus();
    }

    private synchronized void focus() {
        if (stopped) {
            return;
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            handler.postDelayed(focusTask, INTERVAL_MS);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        if (!stopped) {
            handler.postDelayed(focusTask, INTERVAL_MS);
        }
    }

    public synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(focusTask);
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
        }
    }
}
