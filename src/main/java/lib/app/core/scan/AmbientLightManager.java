/*
 * Light-sensor listener that drives the camera torch through the manager's setTorch. Between the
 * two thresholds nothing changes, so a reading that hovers near one threshold does not switch the
 * torch back and forth.
 */
package lib.app.core.scan;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import lib.app.core.scan.camera.CameraManager;

/**
 * Turns the torch on when the light sensor reads dark and off again when it reads bright.
 */
public final class AmbientLightManager implements SensorEventListener {
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    public final Context context;
    public CameraManager cameraManager;
    public Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a light sensor, values[0] is the ambient level in lux. For example, 30 turns the
        // torch on, 200 leaves it as it is, and 500 turns it off.
        float lux = sensorEvent.values[0];
        // Until a camera manager is set, readings are ignored.
        if (cameraManager != null) {
            if (lux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (lux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
