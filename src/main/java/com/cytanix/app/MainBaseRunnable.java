package com.cytanix.app;

/**
 * Posted task that makes the activity re-check the tabs marked in the reply code.
 */
final class MainBaseRunnable implements Runnable {
	
	final MainBaseActivity activity;
	
	MainBaseRunnable(MainBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.refreshTabStates();
	}
}
