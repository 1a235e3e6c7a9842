/*
 * Restarts the adapter's loader whenever the observed group records change. The activity registers
 * it in onStart and unregisters it in onStop.
 */
package com.cytanix.app.yuqun.group;

import android.database.ContentObserver;
import android.os.Handler;

/** 在onstart后监听群信息的变化 */
final class GroupChangeObserver extends ContentObserver {

	final YuqunGroupByGiftWalkActivity activity;
	
	GroupChangeObserver(YuqunGroupByGiftWalkActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		// adapter stays null when onCreate returned early on bad intent data.
		if (activity.adapter != null) {
			activity.adapter.loader.start();
		}
	}

}
