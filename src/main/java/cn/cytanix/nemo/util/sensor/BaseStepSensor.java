/*
 * Common base for step sources built on Android sensors. The constructor keeps the StepListener
 * and fetches the SensorManager. Subclasses choose their sensors, register themselves as the
 * SensorEventListener, and report through StepListener.onStep. Callers pair registerSensor with
 * unregisterSensor.
 */
package cn.cytanix.nemo.util.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class BaseStepSensor implements SensorEventListener {

    protected SensorManager mSensorManager;

    protected StepListener mStepListener;

    public static final int sensorTypeAcc = Sensor.TYPE_ACCELEROMETER;
    
    public static final int sensorTypeDetector = Sensor.TYPE_STEP_DETECTOR;
    public static final int sensorTypeCounter = Sensor.TYPE_STEP_COUNTER;
    
    
    public BaseStepSensor(Context context, StepListener listener) {
        this.mStepListener = listener;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
    
    public abstract void registerSensor();
    public abstract void unregisterSensor();

    public interface StepListener {
        /**
         * The meaning depends on the subclass: the accelerometer version passes a null event and a
         * count of 1 per step, while the step-sensor version passes the event and its raw first
         * value.
         */
        void onStep(SensorEvent event, int count);
    }
}
