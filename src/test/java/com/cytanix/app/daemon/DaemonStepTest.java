package com.cytanix.app.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.daemon.step.StepManager;
import com.cytanix.app.daemon.step.StepRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Step requests reaching the main process through DaemonReceiver, and the daemon's account switch. */
@RunWith(RobolectricTestRunner.class)
public class DaemonStepTest {

	private CytanixApp app;

	@Before
	public void setUp() {
		app = CytanixApp.getInstance();
		app.setAccountCode(1001L, 1L, 2L, 3L);
	}

	private static void saveSteps(long total, long pending) {
		StepRecord record = StepManager.getRecord();
		record.totalSteps = total;
		record.newSteps = pending;
		StepManager.saveRecord(record);
	}

	private static void waitUntilUploaded(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds && !uploaded(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The record and the upload time are written one after the other, off the main thread. */
	private static boolean uploaded() {
		StepRecord record = StepManager.getRecord();
		return record.newSteps == 0 && record.lastUploadTime == SettingSPUtil.getLong("step_upload_lasttime");
	}

	private void receive(boolean force) {
		new DaemonReceiver().onReceive(app, new Intent("com.cytanix.app.step").putExtra("new_step_force_upload", force));
	}

	@Test
	public void forcedRequestUploadsPendingStepsIntoTheTotal() throws Exception {
		saveSteps(1000, 150);

		receive(true);
		waitUntilUploaded(500);

		StepRecord record = StepManager.getRecord();
		assertEquals(0, record.newSteps);
		assertEquals(1150, record.totalSteps);
		assertEquals(record.lastUploadTime, SettingSPUtil.getLong("step_upload_lasttime"));
	}

	@Test
	public void unforcedRequestWaitsForAHundredSteps() throws Exception {
		SettingSPUtil.putLong("step_upload_lasttime", 0);
		saveSteps(1000, 99);

		receive(false);
		waitUntilUploaded(30);

		assertEquals(99, StepManager.getRecord().newSteps);
	}

	@Test
	public void stepsCountOnlyWhileTheDaemonHasAnAccount() throws Exception {
		while (shadowOf(app).getNextStartedService() != null) {
			// the Application's own service, started when it was created
		}
		SettingSPUtil.putLong("step_upload_lasttime", 0);
		app.initThirdService();
		assertTrue(StepManager.isStepEnabled());
		assertEquals("com.cytanix.app.daemon.DaemonService", shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(1001L, StepManager.getRecord().accountCode);

		DaemonHelper.resetDaemon(app);
		assertFalse(StepManager.isStepEnabled());
		// The account's first, forced upload answers off the main thread: it lands here, not in the next test.
		for (int i = 0; i < 3000 && SettingSPUtil.getLong("step_upload_lasttime") == 0; i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void aStartPutsTheDaemonInTheForeground() {
		DaemonService daemon = Robolectric.buildService(DaemonService.class, new Intent()).create().startCommand(0, 1).get();
		int id = shadowOf(daemon).getLastForegroundNotificationId();
		assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id));
	}
}
