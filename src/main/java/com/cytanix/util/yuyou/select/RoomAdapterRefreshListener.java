/*
 * A VoidCallback handed to the RoomSelector. When a load completes, it makes SearchRoomAdapter
 * redraw from the list it got from getVisible.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.VoidCallback;

final class RoomAdapterRefreshListener implements VoidCallback {

	final SearchRoomAdapter adapter;
	final SearchRoomFragment fragment;
	
	RoomAdapterRefreshListener(SearchRoomAdapter adapter, SearchRoomFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public final void onComplete() {
		this.adapter.notifyDataSetChanged();
	}
	
}
