/*
 * Calls refreshData on the YuzhuangActivity's adapter whenever the observed content changes, on
 * the thread of the Handler given to the constructor.
 */
package com.cytanix.app.yuzhuang;

import android.database.ContentObserver;
import android.os.Handler;

final class YuzhuangContentObserver extends ContentObserver {

	final YuzhuangActivity activity;
	
	YuzhuangContentObserver(YuzhuangActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		this.activity.adapter.refreshData();
	}

}
