/*
 * Thumbnail-head callback for TowerFriendAdapter: any received key, value ignored, redraws the
 * list through notifyDataSetChanged.
 */
package com.cytanix.app.tower.entityfriend;

import com.cytanix.util.yuyou.LongCallback;

final class FriendUpdateListener implements LongCallback {

	final TowerFriendAdapter adapter;

	FriendUpdateListener(TowerFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
