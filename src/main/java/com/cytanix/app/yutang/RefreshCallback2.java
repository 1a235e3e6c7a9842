/*
 * Clears the owning adapter's filter whenever a key arrives; the received code is ignored.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class RefreshCallback2 implements LongCallback {
	final FriendListAdapter2 owner;

	RefreshCallback2(FriendListAdapter2 friendListFragment) {
		this.owner = friendListFragment;
	}

	@Override
	public void onKeyReceived(long enterpriseCode) {
		owner.clearFilter();
	}
}
