/*
 * Image-loader callback for TowerFriendAdapter: any received key, whatever its value, calls stop,
 * which reloads the friend list.
 */
package com.cytanix.app.tower.entityfriend;

import com.cytanix.util.yuyou.LongCallback;

final class FriendRefreshListener implements LongCallback {

	final TowerFriendAdapter adapter;

	FriendRefreshListener(TowerFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.stop();
	}

}
