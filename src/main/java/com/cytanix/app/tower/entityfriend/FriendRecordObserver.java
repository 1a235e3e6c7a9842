package com.cytanix.app.tower.entityfriend;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content observer that the activity registers on the friend records URI. On every change, and on
 * the direct call in onStart, it calls stop on the friend adapter.
 */
final class FriendRecordObserver extends ContentObserver {

	final TowerEntityFriendActivity activity;
	
	FriendRecordObserver(TowerEntityFriendActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.friendAdapter.stop();
	}
}
