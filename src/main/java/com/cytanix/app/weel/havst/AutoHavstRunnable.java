package com.cytanix.app.weel.havst;

/** Auto harvest: the page shown is told to take its fish. */
class AutoHavstRunnable implements Runnable {

	private final WeelHavstPersonActivity activity;

	AutoHavstRunnable(WeelHavstPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.refreshFragments();
		}
	}
}
