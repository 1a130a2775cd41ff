/*
 * Watches the rotation vector sensor between start and stop to tell whether the phone's
 * orientation moved at all, and reports an analytics event when it did not. start registers the
 * shared instance as listener. Each accepted sample becomes azimuth, pitch and roll in degrees:
 * the first sets the baseline, and later ones set changed once any angle departs from it by more
 * than three degrees. stop unregisters, reports when changed is still false, then clears changed
 * and the baseline so the next start measures afresh.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

public class AngleAttackMonitor implements SensorEventListener {
    public static final String TAG = "AngleAttackTool";
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Wall-clock time of the last handled sample; stop does not reset it.
     */
    public long lastSampleTime = 0;
    public static final long SAMPLE_INTERVAL_MS = 100; // 每100ms采样一次

    // 内部使用的状态变量
    public boolean started;
    /**
     * Degrees in the order azimuth, pitch, roll; meaningful only while hasBaseline is true.
     */
    public float[] baseline = new float[3]; // [0,1,2]
    public boolean hasBaseline = false;

    /**
     * Once any sample sets it, it stays true until stop clears it.
     */
    public boolean changed = false;

    public void start(Context ctx) {
        // Repeat calls return at once while a session runs; started is set only when a sensor was
        // found, so a device without one retries on every call.
        if (started) return;
        try {
            sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR); // 旋转矢量传感器
            // Without the sensor, started stays false, so stop does nothing and no event is
            // reported.
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
                started = true;
                QLog.debugWithTag(TAG, "角度监听已启动");
            } else {
                QLog.errorWithTag(TAG, "设备不支持 Rotation Vector 传感器");
            }
        } catch (Throwable e) {
            QLog.errorWithTag(TAG, "设备不支持 Rotation Vector 传感器");
        }
    }

    public void stop() {
        if (sensorManager != null && started) {
            sensorManager.unregisterListener(this);
            started = false;
            QLog.debugWithTag(TAG, "角度监听已停止");
            // Only a session with no angle beyond the threshold sends the event.
            if (!changed) {
                QLog.debugWithTag(TAG, "手机角度没有变化");
                DataSdk.reportEvent(BaseApplication.getAppContext(), "pa_angleChg");
            }
            changed = false;
            hasBaseline = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Samples closer than 100 ms to the last handled one are dropped, so at most about ten per
        // second are converted, whatever rate the sensor delivers.
        long now = System.currentTimeMillis();
        if (now - lastSampleTime < SAMPLE_INTERVAL_MS)
            return;
        lastSampleTime = now;

        // 方案1：使用旋转矢量转欧拉角
        float[] rotationMatrix = new float[9];
        float[] angles = new float[3];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        // getOrientation fills radians in azimuth, pitch, roll order, converted to degrees below.
        SensorManager.getOrientation(rotationMatrix, angles);
        float azimuth = (float) Math.toDegrees(angles[0]); // 方位角（z轴）
        float pitch = (float) Math.toDegrees(angles[1]);   // 俯仰角（x轴）
        float roll = (float) Math.toDegrees(angles[2]);    // 翻滚角（y轴）
        QLog.debugWithTag(TAG, "角度: azimuth=" + azimuth + "°, pitch=" + pitch + "°, roll=" + roll + "°");

        // 首次采集时记录基线
        if (!hasBaseline) {
            baseline[0] = azimuth;
            baseline[1] = pitch;
            baseline[2] = roll;
            hasBaseline = true;
            return;
        }
        //如果角度的差异很小，那么我们认为这两次角度相同
        final float angleThreshold = 3.0f;
        // Azimuth and roll wrap at ±180°, so they go through angleDiff; pitch stays within
        // −90..90, so a plain difference suffices. Example: baseline azimuth 179 and sample −179
        // give 2°, not a change.
        if (angleDiff(azimuth, baseline[0]) > angleThreshold ||
                Math.abs(pitch - baseline[1]) > angleThreshold ||
                angleDiff(roll, baseline[2]) > angleThreshold) {
            changed = true;
        }
    }

    private static float angleDiff(float a, float b) {
        // Shortest distance on the circle: a=350, b=10 gives d=340, returned as 360−340=20.
        float d = Math.abs(a - b) % 360f;
        return d > 180f ? 360f - d : d;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 可根据需要处理精度变化
    }


    public static class Holder {
        public static final AngleAttackMonitor INSTANCE = new AngleAttackMonitor();

        public static AngleAttackMonitor getInstance() {
            return INSTANCE;
        }
    }


    //获取单例
    public static AngleAttackMonitor getInstance() {
        return Holder.getInstance();
    }

}
