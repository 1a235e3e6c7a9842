package com.cytanix.app.login;

/**
 * Posted 1500 ms after the start screen opens: asks the engine for its stored login data.
 */
final class DelayedLoginTask implements Runnable {

	final AppstartActivity activity;

	DelayedLoginTask(AppstartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadEngineData();
	}
}
