/*
 * Drives one seat's elapsed-time chronometer. startChronometer works out how much time has already
 * passed and hands it to a ChronometerTickListener. That listener adds a second per tick and may
 * end the display through stopChronometer. The adapter keeps one controller per grid position.
 */
package com.cytanix.app.yutang.entity;

import android.view.View;

import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.views.MyChronometer;

final class ChronometerController {
	
	final FaceNestAdapter adapter;
	
	View layout;
	MyImageviewAutoSize animImage;
	
	private MyChronometer chronometer;
	private int baseSeconds;

	public ChronometerController(FaceNestAdapter adapter, MyChronometer chronometer, int baseSeconds, View upLayout, MyImageviewAutoSize rodFlagImage) {
		this.adapter = adapter;
		this.chronometer = chronometer;
		this.baseSeconds = baseSeconds;
		this.layout = upLayout;
		this.animImage = rodFlagImage;
	}

	public void startChronometer() {
		if (chronometer != null) {
			// Elapsed ms = (startTime + (now in seconds - timeOffset) - baseSeconds) * 1000; e.g.
			// startTime 1000, timeOffset 500, now 600, baseSeconds 1050 gives 50 s, so 50000.
			long baseMillis = (adapter.startTime + ((int) (System.currentTimeMillis() / 1000) - adapter.timeOffset) - this.baseSeconds) * 1000;
			// A negative result is clamped, so the display starts at zero.
			if (baseMillis < 0) {
				baseMillis = 0;
			}
			
			chronometer.setFormat("");
			chronometer.setBase(0);
			chronometer.setVisibility(View.VISIBLE);
			chronometer.setOnChronometerTickListener(new ChronometerTickListener(this, baseMillis));
			chronometer.start();
		}
	}

	public void stopChronometer() {
		chronometer.stop();
		chronometer.setText("");
		chronometer.setVisibility(View.GONE);
	}


}
