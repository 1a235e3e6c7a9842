package com.cytanix.app;

/**
 * Posted task that makes the activity create its quick replies.
 */
final class MainBaseRunnable implements Runnable {
	
	final MainBaseActivity activity;
	
	MainBaseRunnable(MainBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.createQuickReplies();
	}
}
