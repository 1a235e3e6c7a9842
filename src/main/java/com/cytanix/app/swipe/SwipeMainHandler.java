package com.cytanix.app.swipe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 252: no provider answered the swipe in time, so its state is asked; 253: the replies are in, so
 * the best matches are asked.
 */
class SwipeMainHandler extends Handler {

	private final SwipeMainActivity activity;

	SwipeMainHandler(SwipeMainActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 252) {
			activity.requestSwipeStatus();
		} else if (msg.what == 253) {
			activity.requestSwipeMatch();
		}
	}
}
