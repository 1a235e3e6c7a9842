/*
 * Content observer that re-runs the activity adapter's friend query on every change, ignoring
 * selfChange.
 */
package com.cytanix.app.yuyou.select;

import android.database.ContentObserver;
import android.os.Handler;

final class BlackObserver extends ContentObserver {

	final YuyouBlackActivity activity;
	
	BlackObserver(YuyouBlackActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		activity.adapter.listQuery.refresh();
	}
	
	
}
