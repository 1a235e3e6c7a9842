/*
 * Content observer that reloads the fragment's friend index on every change notification,
 * delivered on the handler passed to the constructor; selfChange is ignored.
 */
package com.cytanix.app.yuyou.list;

import android.database.ContentObserver;
import android.os.Handler;

final class FriendChangeObserver extends ContentObserver {

	final YuyouFriendBySelectFragment fragment;
	
	FriendChangeObserver(YuyouFriendBySelectFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		// refresh data
		fragment.friendIndexList.refresh();
	}
	
}
