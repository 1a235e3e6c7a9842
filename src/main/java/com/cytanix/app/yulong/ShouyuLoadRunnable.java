/*
 * Posted work that creates a new ShouyuLoadTask on each run, because an AsyncTask executes only
 * once, keeps it in reserveHelper and starts it.
 */
package com.cytanix.app.yulong;

final class ShouyuLoadRunnable implements Runnable {
	
	final YulongShouyuActivity activity;
	
	ShouyuLoadRunnable(YulongShouyuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.reserveHelper = new ShouyuLoadTask(activity);
		activity.reserveHelper.execute();
	}
}
