/*
 * Content observer that restarts the detail activity's group loader on every change notification,
 * delivered on the handler given at construction.
 */
package com.cytanix.app.yuqun;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 房间信息变化
 */
final class GroupInfoObserver extends ContentObserver {

	final YuqunDetailInfoBaseActivity activity;
	
	GroupInfoObserver(YuqunDetailInfoBaseActivity context, Handler handler) {
		super(handler);
		this.activity = context;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		activity.groupLoader.start();
	}
}
