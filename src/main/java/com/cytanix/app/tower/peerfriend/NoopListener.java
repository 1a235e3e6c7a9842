package com.cytanix.app.tower.peerfriend;

import com.cytanix.util.yuyou.LongCallback;

/**
 * Empty key callback passed to the loader's constructor; only the thumb-head listener refreshes
 * the friend list.
 */
final class NoopListener implements LongCallback {
	final TowerPeerFriendActivity activity;

	NoopListener(TowerPeerFriendActivity a) {
		this.activity = a;
	}

	@Override
	public void onKeyReceived(long key) {
	}
}
