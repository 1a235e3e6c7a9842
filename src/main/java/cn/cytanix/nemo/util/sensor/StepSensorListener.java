/*
 * Reports steps from the platform step detector and step counter. Both are registered to this one
 * listener, and each event is forwarded with its first value cast to int. The receiver gets the
 * event and can check event.sensor to tell a detector event, whose value is 1.0 per step, from the
 * counter's running total since boot.
 */
package cn.cytanix.nemo.util.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class StepSensorListener extends BaseStepSensor {

    private Sensor mSensorDetector;
    private Sensor mSensorCounter;
    
    public StepSensorListener(Context context, StepListener listener) {
        super(context, listener);
        mSensorDetector = mSensorManager.getDefaultSensor(sensorTypeDetector);
        mSensorCounter = mSensorManager.getDefaultSensor(sensorTypeCounter);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int count = (int) event.values[0];
        mStepListener.onStep(event, count);
    }
    
    @Override
    public void registerSensor() {
        mSensorManager.registerListener(this, mSensorDetector, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, mSensorCounter, SensorManager.SENSOR_DELAY_GAME);
    }
    
    @Override
    public void unregisterSensor() {
        // Unregisters both sensors at once, since this call without a sensor removes the listener
        // from every sensor it was registered for.
        mSensorManager.unregisterListener(this);
    }

}
