/*
 * Passed to the RoomSelector in GroupListAdapter as its VoidCallback. onComplete only calls
 * notifyDataSetChanged, so the list redraws from the adapter's current items.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.yuyou.VoidCallback;

final class AdapterRefreshCallback implements VoidCallback {
	
	final GroupListAdapter adapter;
	
	final GroupSelectDialog owner;
	
	AdapterRefreshCallback(GroupListAdapter adapter, GroupSelectDialog owner) {
		this.adapter = adapter;
		this.owner = owner;
	}

	@Override
	public void onComplete() {
		adapter.notifyDataSetChanged();
	}
}
