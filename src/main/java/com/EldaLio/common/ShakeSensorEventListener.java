package com.EldaLio.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.EldaLio.dispatch.ActionDispatcher;

public class ShakeSensorEventListener implements SensorEventListener {

    static final int UPDATE_INTERVAL = 100;
    long mLastUpdateTime;
    float mLastX;
    float mLastY;
    float mLastZ;
    public int shakeThreshold = 3500;//设置摇一摇的灵敏度

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // On the first event mLastUpdateTime is 0, so diffTime is huge and speed near zero.
            // The first reading only seeds mLastX/Y/Z.
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - mLastUpdateTime;
            // Samples closer than 100 ms to the last accepted one are skipped, so diffTime is at
            // least 100.
            if (diffTime < UPDATE_INTERVAL) {
                return;
            }
            mLastUpdateTime = currentTime;

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float dx = x - mLastX;
            float dy = y - mLastY;
            float dz = z - mLastZ;
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            // Change in acceleration per millisecond times 10000. A change of 4 over 100 ms gives
            // 400, so crossing 3500 in 100 ms needs a change above 35.
            float speed = (float) (Math.sqrt(dx * dx + dy * dy + dz * dz) / diffTime * 10000.0);
            if (speed > shakeThreshold) { //达成震动条件，去做相应的操作，请谨慎操作
                ActionDispatcher.getInstance().dispatch(ActionDispatcher.ACTION_SHAKE);
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
