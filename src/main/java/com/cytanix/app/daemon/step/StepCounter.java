package com.cytanix.app.daemon.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Counts steps with the device's step detector while started: every detected step is added to the
 * stored record's new steps (StepManager). Without a step detector nothing is counted.
 */
public class StepCounter implements SensorEventListener {

	private final SensorManager sensorManager;
	private boolean started;

	public StepCounter(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		if (!started) {
			Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
			if (detector != null) {
				started = sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
		started = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		StepRecord record = StepManager.getRecord();
		record.newSteps += event.values.length > 0 ? (long) event.values[0] : 1;
		StepManager.saveRecord(record);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
