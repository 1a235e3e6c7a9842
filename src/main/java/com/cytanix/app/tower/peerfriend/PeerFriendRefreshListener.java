package com.cytanix.app.tower.peerfriend;

import com.cytanix.util.yuyou.LongCallback;

/**
 * Redraws the friend list when the loader reports a head. Before FriendLoadTask installs an
 * adapter, the call is skipped.
 */
final class PeerFriendRefreshListener implements LongCallback {
	final TowerPeerFriendActivity activity;

	PeerFriendRefreshListener(TowerPeerFriendActivity a) {
		activity = a;
	}

	@Override
	public void onKeyReceived(long key) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
