/*
 * Runnable that reloads the sort list for the activity's current start and end times, passing
 * false as the last argument.
 */
package com.cytanix.app.yutang;

final class SortLoadTask implements Runnable {
	
	final YutangSortActivity activity;

	SortLoadTask(YutangSortActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		YutangSortActivity.reloadList(activity, activity.startTime, activity.endTime, false);
	}
	
}
