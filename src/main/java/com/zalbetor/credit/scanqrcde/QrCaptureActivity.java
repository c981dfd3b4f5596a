/*
 * Full-screen camera scanner that decodes a code and returns its text to the caller. onCreate sets
 * up the window, the inactivity timer and the ambient light manager. onResume builds a fresh
 * CameraManager, starts light sensing and the battery receiver, then starts the camera at once or
 * after the preview surface appears. onPause undoes this: it stops the decode handler and its
 * thread, autofocus and preview, the timer and the sensor, then releases the camera. A decode ends
 * in handleDecode, which returns the text and finishes.
 */
package com.zalbetor.credit.scanqrcde;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.zalbetor.credit.scanqrcde.camera.FrontLightMode;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import lib.app.core.scan.AmbientLightManager;
import lib.app.core.scan.CaptureActivityHandler;
import lib.app.core.scan.InactivityTimer;
import lib.app.core.scan.camera.AutoFocusManager;
import lib.app.core.scan.camera.CameraManager;
import lib.app.core.scan.camera.PreviewCallback;
import lib.app.core.scan.camera.open.OpenCamera;
import com.zalbetor.credit.util.ViewUtils;

public final class QrCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    public static final String TAG = QrCaptureActivity.class.getSimpleName();

    public CameraManager cameraManager;
    /**
     * Drives preview and decoding; it is non-null only between a successful initCamera and
     * onPause, so getHandler and restartPreviewAfterDelay can see null.
     */
    public CaptureActivityHandler handler;
    /**
     * Result replayed into a newly created handler once the camera opens, then cleared.
     */
    public Result lastResult;
    /**
     * True while the preview surface exists; it decides whether onResume can start the camera
     * directly or must wait for surfaceCreated.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public AmbientLightManager ambientLightManager;

    public ViewfinderView viewfinderView;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Window window = getWindow();
        // Keeps the display awake for the whole scan.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bc);
        ViewUtils.setupToolbar(this, (Toolbar) findViewById(R.id.a2k),
                R.color.p9, R.color.p8);
        // transparent status bar with dark icons where supported
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Dark status-bar icons exist only from API 23, so older versions get just the
        // stable-layout flag.
        int uiFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // setStatusBarColor takes effect only with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(uiFlags);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.pf));
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        ambientLightManager = new AmbientLightManager(this);
        // Locks the activity to the orientation it was created in, so later device rotation does
        // not change it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new CameraManager each resume, because onPause released the camera of the previous
        // one; the viewfinder and light manager are pointed at it.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = findViewById(R.id.ak3);
        viewfinderView.setQrCameraManager(cameraManager);
        // Cleared so initCamera creates a new handler for the new camera.
        handler = null;
        viewfinderView.setVisibility(View.VISIBLE);

        AmbientLightManager lightManager = ambientLightManager;
        lightManager.cameraManager = cameraManager;
        // The light sensor is used only in AUTO front-light mode; if the device has none,
        // lightSensor stays null, and onPause reads that as nothing to unregister.
        if (FrontLightMode.readPref(PreferenceManager.getDefaultSharedPreferences(lightManager.context)) == FrontLightMode.AUTO) {
            SensorManager sensorManager = (SensorManager) lightManager.context.getSystemService(Context.SENSOR_SERVICE);
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            lightManager.lightSensor = lightSensor;
            if (lightSensor != null) {
                sensorManager.registerListener(lightManager, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        InactivityTimer timer = inactivityTimer;
        // The registered flag keeps repeated resumes from registering the battery receiver twice.
        synchronized (timer) {
            if (!timer.registered) {
                timer.activity.registerReceiver(timer.powerStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                timer.registered = true;
            }
            timer.onActivity();
        }

        SurfaceView surfaceView = findViewById(R.id.a26);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        CaptureActivityHandler captureHandler = handler;
        // Shutdown order: mark the handler DONE, stop autofocus, stop preview and detach the
        // preview callback, end the decode thread, then drop queued messages.
        if (captureHandler != null) {
            captureHandler.state = CaptureActivityHandler.State.DONE;
            CameraManager handlerCameraManager = captureHandler.cameraManager;
            synchronized (handlerCameraManager) {
                AutoFocusManager autoFocusManager = handlerCameraManager.autoFocusManager;
                if (autoFocusManager != null) {
                    autoFocusManager.stop();
                    handlerCameraManager.autoFocusManager = null;
                }
                OpenCamera openCamera = handlerCameraManager.camera;
                if (openCamera != null && handlerCameraManager.previewing) {
                    openCamera.camera.stopPreview();
                    PreviewCallback previewCallback = handlerCameraManager.previewCallback;
                    previewCallback.previewHandler = null;
                    previewCallback.previewMessage = 0;
                    handlerCameraManager.previewing = false;
                }
            }
            // Posts a message to the decode thread's handler, then waits at most 500 ms for that
            // thread to end; an interrupt only cuts the wait short.
            Message.obtain(captureHandler.decodeThread.getHandler(), R.id.a2l).sendToTarget();
            try {
                captureHandler.decodeThread.join(500L);
            } catch (InterruptedException e) {
            }
            // Removes queued messages of these two ids so none is handled after the handler is
            // dropped.
            captureHandler.removeMessages(R.id.lj);
            captureHandler.removeMessages(R.id.li);
            handler = null;
        }

        InactivityTimer timer = inactivityTimer;
        // Unregisters only when registered, matching onResume, since Android throws
        // IllegalArgumentException for a receiver that is not registered.
        synchronized (timer) {
            timer.cancel();
            if (timer.registered) {
                timer.activity.unregisterReceiver(timer.powerStatusReceiver);
                timer.registered = false;
            }
        }

        AmbientLightManager lightManager = ambientLightManager;
        // A non-null sensor means onResume registered the listener.
        if (lightManager.lightSensor != null) {
            ((SensorManager) lightManager.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(lightManager);
            lightManager.cameraManager = null;
            lightManager.lightSensor = null;
        }

        CameraManager manager = cameraManager;
        // Releases the camera and clears the framing rectangles; with camera null, the open check
        // in initCamera passes next time.
        synchronized (manager) {
            OpenCamera openCamera = manager.camera;
            if (openCamera != null) {
                openCamera.camera.release();
                manager.camera = null;
                manager.framingRect = null;
                manager.framingRectInPreview = null;
            }
        }

        // If the surface never appeared, the callback added in onResume is removed so a later
        // surfaceCreated cannot start the camera while paused; when the surface exists the
        // callback stays so surfaceDestroyed can still clear the flag.
        if (!hasSurface) {
            SurfaceView surfaceView = findViewById(R.id.a26);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled here too, beyond onPause, as the activity ends.
        inactivityTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated surfaceCreated from starting the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of using a surface that is gone.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * A valid barcode has been found; hand its text back to the caller and close.
     *
     * @param rawResult   The contents of the barcode.
     * @param barcode     The decoded image.
     * @param scaleFactor amount by which thumbnail was scaled
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        inactivityTimer.onActivity();

        ParsedResult result = ResultParser.parseResult(rawResult);
        CharSequence displayContents = result.getDisplayResult();
        // Carriage returns are stripped, so "a\r\nb" becomes "a\nb"; callers must check for result
        // code 2002, not RESULT_OK, and read the "result" extra.
        String scanResult = displayContents.toString().replace("\r", "");
        Intent it = new Intent();
        it.putExtra("result", scanResult);
        setResult(2002, it);
        this.finish();
    }

    public void initCamera(SurfaceHolder surfaceHolder) {
        // initCamera needs a live holder, from surfaceCreated or from onResume when the surface
        // already exists.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        boolean open;
        synchronized (cameraManager) {
            // An open camera means the camera is already running, so a second call does nothing.
            open = cameraManager.camera != null;
        }
        if (open) {
            return;
        }
        try {
            // Any failure opening the driver or starting the handler cancels the scan: the caller
            // gets RESULT_CANCELED and the activity closes.
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a RuntimeException.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, null, null, null, cameraManager);
            }
            Result lastResult = this.lastResult;
            if (lastResult != null) {
                Message message = Message.obtain(handler, R.id.lj, lastResult);
                handler.sendMessage(message);
            }
            this.lastResult = null;
        } catch (Exception ioe) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }


    /**
     * Posts a delayed message to the handler when one exists; the viewfinder is shown either way.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.a3q, delayMS);
        }
        viewfinderView.setVisibility(View.VISIBLE);
    }

    /**
     * Null while no camera session is running.
     */
    public Handler getHandler() {
        return handler;
    }

}
