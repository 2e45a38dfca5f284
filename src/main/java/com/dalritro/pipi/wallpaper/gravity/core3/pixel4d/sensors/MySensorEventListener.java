/*
 * Base listener for one sensor type: start registers it at game rate and stop unregisters it.
 * Subclasses must supply onSensorChanged and write readings into tilt for the renderer to read.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the device's tilt from one sensor while started; the gravity renderer reads {@link #getTilt()}.
 */
public abstract class MySensorEventListener implements SensorEventListener {
    protected final SensorManager sensorManager;
    protected final Context context;
    private final int sensorType;
    /** Latest tilt: x (left/right) and y (forward/back), each about -1..1. */
    protected final float[] tilt = new float[2];

    protected MySensorEventListener(SensorManager sensorManager, Context context, int sensorType) {
        this.sensorManager = sensorManager;
        this.context = context;
        this.sensorType = sensorType;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        // On a device without that sensor nothing registers and tilt stays at zero.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    /**
     * Returns the live array, not a copy, so readers see later updates.
     */
    public float[] getTilt() {
        return tilt;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
