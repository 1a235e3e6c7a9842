/*
 * Counts steps in a started service. Each non-null start command starts or stops a StepCounter
 * according to StepManager, keeps the Bluetooth flag from the intent extras, and checks two daily
 * reminder times. A partial wake lock is held while a counter exists. Reminder state rolls over
 * when the day changes.
 */
package com.cytanix.app.daemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import cn.cytanix.nemo.util.DateUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.daemon.step.StepCounter;
import com.cytanix.app.daemon.step.StepManager;

import java.util.ArrayList;
import java.util.HashMap;

public class DaemonStepService extends Service {
	
	private final String tag = "DaemonStepService";
	
	private StepCounter stepCounter;
	private PowerManager.WakeLock wakeLock;
	private ArrayList records;
	private HashMap dataMap;
	private StepCallback stepCallback;
	private boolean bluetoothSending;
	
	private long dayStartMillis;
	private boolean firstReminderSent;
	private boolean secondReminderSent;
	private String firstReminderTime;
	private String secondReminderTime;
	
	public DaemonStepService() {
		dayStartMillis = System.currentTimeMillis();
		// Reminder times are full date-time strings, so checkReminder can order them against
		// DateUtil.getStrDate by plain string comparison; both must share one format for that
		// order to hold.
		firstReminderTime = DateUtil.getDate2(dayStartMillis) + " 21:45:00";
		secondReminderTime = DateUtil.getDate2(dayStartMillis) + " 23:45:00";
		records = new ArrayList();
		dataMap = new HashMap();
		bluetoothSending = false;
	}
	
	private void notifyStepCallback() {
		// The callback is told only when the flag from the latest start command carrying it is
		// true.
		if (bluetoothSending && stepCallback != null) {
			stepCallback.onBluetoothEnd();
		}
	}

	/** 开始计步 */
	private void startStepCounting() {
		if (StepManager.isStepEnabled()) {
			// The wake lock is taken only when a new counter is created, so repeated start
			// commands don't acquire it again.
			if (stepCounter == null) {
				stepCounter = new StepCounter(getApplicationContext());
				acquireWakeLock();
			}
			
			stepCounter.start();
		} else {
			stopStepCounting();
		}
		
		checkReminder();
	}
	
	/** 停止计步 */
	private void stopStepCounting() {
		if (stepCounter != null) {
			stepCounter.stop();
			stepCounter = null;
			releaseWakeLock();
		}
	}

	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
		wakeLock.acquire();
	}
	
	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		
		wakeLock = null;
	}
	
	public void checkReminder() {
		long now = System.currentTimeMillis();
		// On a new day the flags reset and both times move to today's date; no reminder is sent on
		// this call, even if its time has already passed.
		if (!DateUtil.isTheSameDay(now, dayStartMillis)) {
			this.firstReminderSent = false;
			this.secondReminderSent = false;
			this.dayStartMillis = now;
			this.firstReminderTime = DateUtil.getDate2(dayStartMillis) + " 21:45:00";
			this.secondReminderTime = DateUtil.getDate2(dayStartMillis) + " 23:45:00";
		} else {
			String date = DateUtil.getStrDate(now);
			// At most one reminder fires per call: if both times have passed and neither was sent,
			// the first fires now and the second on a later call.
			if (!firstReminderSent && date.compareTo(firstReminderTime) >= 0) {
				firstReminderSent = true;
				CytanixApp.getInstance().sendStepBroadcast(true);
			} else if (!secondReminderSent && date.compareTo(secondReminderTime) >= 0) {
				secondReminderSent = true;
				CytanixApp.getInstance().sendStepBroadcast(true);
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		stopStepCounting();
		releaseWakeLock();
		
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent returns the default result without starting counting or touching the
		// Bluetooth flag.
		if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
		}
		
		startStepCounting();
		
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("blue_tooth_isend")) {
				bluetoothSending = bundle.getBoolean("blue_tooth_isend");
			}
		}
		
		notifyStepCallback();
		
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
