package com.cytanix.app.daemon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.daemon.step.StepManager;
import com.cytanix.app.daemon.step.StepRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The step service counts detected steps into the record, only while the daemon has an account. */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

	private ShadowSensorManager sensors;
	private Sensor detector;

	@Before
	public void setUp() {
		CytanixApp app = CytanixApp.getInstance();
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
		sensors.addSensor(detector);
		StepRecord record = StepManager.getRecord();
		record.newSteps = 5;
		StepManager.saveRecord(record);
	}

	private void step() {
		SensorEvent event = SensorEventBuilder.newBuilder(detector, new float[] {1f}).build();
		sensors.sendSensorEventToListeners(event);
	}

	@Test
	public void detectedStepsAddToTheNewStepsUntilStopped() {
		DaemonHelper.initAccount(1001L);
		ServiceController<DaemonStepService> service = Robolectric.buildService(DaemonStepService.class, new Intent()).create().startCommand(0, 1);
		step();
		step();
		assertEquals(7, StepManager.getRecord().newSteps);

		service.destroy();
		step();
		assertEquals(7, StepManager.getRecord().newSteps);
	}

	@Test
	public void withoutAnAccountNothingIsCounted() {
		DaemonHelper.initAccount(0);
		Robolectric.buildService(DaemonStepService.class, new Intent()).create().startCommand(0, 1);
		step();
		assertEquals(5, StepManager.getRecord().newSteps);
	}
}
