/*
 * Watches the accelerometer and reports each reading to a callback as either movement or
 * stillness. start registers this listener once and stop unregisters it. onSensorChanged compares
 * each reading with the previous one per axis and calls sensorChanged when any axis changes past
 * its limit, otherwise sensorStable. On Oppo ROMs both limits are halved.
 */
package com.baidu.voice.assistant.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.baidu.android.util.devices.RomUtils;

public class SensorManager implements SensorEventListener{

    public static final String TAG = "AutoScannerSensor";

    public static final boolean DEBUG = false;

    /**
     * Largest change per reading on x or y that still counts as stable, in the accelerometer's
     * m/s²; z has its own larger limit.
     */
    private double mAutoScannerMoveDelta = 20.0;

    private double mAutoScannerMoveDeltaZ = 40.0;

    private float mLastX;

    private float mLastY;

    private float mLastZ;

    private boolean mInitialized = false;

    private SensorManager.ISensorCallBack mSensorCallBack;

    private android.hardware.SensorManager mSensorManager;

    private Sensor mAccelermeter;

    /**
     * Keeps start from registering twice and stop from unregistering when nothing is registered.
     */
    private boolean mIsSensorRegister = false;

    public SensorManager(Context context, SensorManager.ISensorCallBack listner) {
        mSensorManager = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelermeter = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorCallBack = listner;
        if (RomUtils.isOppo()) {
            mAutoScannerMoveDelta = 10.0;
            mAutoScannerMoveDeltaZ = 20.0;
        }
    }

    public void setSensorCallBack(ISensorCallBack listener) {
        mSensorCallBack = listener;
    }

    public void start() {
        try {
            if (mIsSensorRegister) {
                return;
            }
            // A failed registration is swallowed before the flag is set, so a later start tries
            // again.
            mSensorManager.registerListener(this, mAccelermeter, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
            mIsSensorRegister = true;
        } catch (RuntimeException e) {
        }
    }

    public void stop() {
        if (!mIsSensorRegister) {
            return;
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mIsSensorRegister = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public synchronized void onSensorChanged(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];

        boolean moveFlag = false;
        boolean stableFlag = false;

        // The first reading seeds the previous values, so its deltas are zero and it is always
        // reported as stable.
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        }

        float deltaX = Math.abs(mLastX - x);
        float deltaY = Math.abs(mLastY - y);
        float deltaZ = Math.abs(mLastZ - z);

        // With the default limits, x going from 0.5 to 21.0 gives a delta of 20.5 > 20 and counts
        // as movement, while z must change by more than 40.
        if ((deltaX > mAutoScannerMoveDelta) || (deltaY > mAutoScannerMoveDelta) || (deltaZ > mAutoScannerMoveDeltaZ)) {
            moveFlag = true;
        } else {
            stableFlag = true;
        }

        if (moveFlag) {
            if (mSensorCallBack != null) {
                mSensorCallBack.sensorChanged();
            }
        } else if (stableFlag) {
            if (mSensorCallBack != null) {
                mSensorCallBack.sensorStable();
            }
        }

        // Deltas compare consecutive readings rather than a fixed baseline, so slow steady drift
        // is reported as stable.
        mLastX = x;
        mLastY = y;
        mLastZ = z;
    }

    /**
     * Call stop first: once the manager is null, stop can no longer unregister this listener.
     */
    public void release() {
        mSensorCallBack = null;
        mSensorManager = null;
    }

    public interface ISensorCallBack {

        void sensorChanged();

        void sensorStable();

    }

}
