/*
 * Registered through YuyouViewLoader.listenRoomSetup. Each key it receives, whatever its value,
 * only redraws the group list from the adapter's current items.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.yuyou.LongCallback;

final class NotifyCallback implements LongCallback {
	
	final GroupListAdapter adapter;
	
	final GroupSelectDialog owner;
	
	NotifyCallback(GroupListAdapter adapter, GroupSelectDialog owner) {
		this.adapter = adapter;
		this.owner = owner;
	}

	@Override
	public void onKeyReceived(long code) {
		adapter.notifyDataSetChanged();
	}
	
}
