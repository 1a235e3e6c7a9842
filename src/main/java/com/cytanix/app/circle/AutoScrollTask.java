package com.cytanix.app.circle;

import java.util.TimerTask;

/** Every few seconds asks the screen's handler to turn the header to its next page. */
final class AutoScrollTask extends TimerTask {

	final CircleActivity activity;

	AutoScrollTask(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.loading) {
			activity.refreshHandler.sendEmptyMessage(0);
		}
	}
}
