/*
 * Publishes a finished pass: copies tempItems into weekItems, empties tempItems and notifies the
 * listener. After the first pass it starts one more, which fills flagged.
 */
package com.cytanix.app.yuyou.roster;

/**
 * 计算完成之后应用到界面上
 *
 */
final class WeekRecordApplier implements Runnable {

	final WeekRecordList owner;

	WeekRecordApplier(WeekRecordList owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.weekItems.clear();
		owner.weekItems.addAll(owner.tempItems);
		owner.tempItems.clear();
		owner.listener.onComplete();
		if (owner.firstLoad) {
			owner.firstLoad = false;
			owner.loader.start();
		}
	}
}
