/*
 * Relays each FriendList completion to TowerFriendAdapter, which then redraws its rows with
 * notifyDataSetChanged.
 */
package com.cytanix.app.tower.entityfriend;

import com.cytanix.util.yuyou.VoidCallback;

final class FriendDataChangeListener implements VoidCallback {

	final TowerFriendAdapter adapter;

	FriendDataChangeListener(TowerFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();
	}

}
