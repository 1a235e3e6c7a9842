/*
 * Runnable that creates a new RuyuLoadTask, stores it in the activity's loadTask, and executes it.
 */
package com.cytanix.app.yulong;

final class RuyuLoadStarter implements Runnable {
	final YulongRuyuActivity activity;

	RuyuLoadStarter(YulongRuyuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadTask = new RuyuLoadTask(activity);
		activity.loadTask.execute(new Void[0]);
	}

}
