/*
 * Re-renders the friend record whenever the observed content changes, ignoring selfChange.
 * Callbacks run on the Handler given to the constructor.
 */
package com.cytanix.app.yuyou;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 好友记录变化的监听
 */
final class RecordFriendObserver extends ContentObserver
{
	final YuyouDetailActivity activity;
	
	RecordFriendObserver(YuyouDetailActivity activity, Handler handler){
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		activity.showRecordFriend();
	}
	
}
