/*
 * Completion callback given to the invite adapter's FriendList; each completion redraws the invite
 * list with notifyDataSetChanged.
 */
package com.cytanix.app.tower.entityfriend;

import com.cytanix.util.yuyou.VoidCallback;

final class InviteDataChangeListener implements VoidCallback {

	final TowerInviteAdapter adapter;

	InviteDataChangeListener(TowerInviteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();
	}

}
