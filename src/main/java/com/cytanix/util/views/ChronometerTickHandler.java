/*
 * Drives a MyChronometer once per second. Each message refreshes the chronometer's text from
 * elapsedRealtime, dispatches its tick and posts the next message.
 */
package com.cytanix.util.views;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

final class ChronometerTickHandler extends Handler {
	final MyChronometer chronometer;

	ChronometerTickHandler(MyChronometer myChronometer) {
		super();
		chronometer = myChronometer;
	}

	@Override
	public void handleMessage(Message m) {
		if (chronometer.mRunning) {
			chronometer.updateText(SystemClock.elapsedRealtime());
			chronometer.dispatchChronometerTick();
			// The next message is posted only while mRunning is true, which is what ends the loop.
			sendMessageDelayed(Message.obtain(this, 2), 1000);
		}
	}

}
