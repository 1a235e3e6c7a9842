/*
 * Worker thread whose run calls the activity's startServiceWithParam away from the calling thread.
 */
package com.cytanix.app;

final class MainBaseThread extends Thread {
	
	final MainBaseActivity activity;
	
	MainBaseThread(MainBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startServiceWithParam();
	}
}
