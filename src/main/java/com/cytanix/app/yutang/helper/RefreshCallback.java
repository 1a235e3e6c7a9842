/*
 * Given to the adapter's YuyouViewLoader. Each received key, whose value is ignored, triggers a
 * RoomSelector refresh instead of a plain redraw.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.yuyou.LongCallback;

final class RefreshCallback implements LongCallback {
	
	final GroupListAdapter adapter;
	
	final GroupSelectDialog owner;
	
	RefreshCallback(GroupListAdapter adapter, GroupSelectDialog owner) {
		this.adapter = adapter;
		this.owner = owner;
	}

	@Override
	public void onKeyReceived(long code) {
		adapter.dataLoader.refresh();
	}
}
