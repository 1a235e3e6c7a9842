/*
 * A LongCallback given to the room YuyouViewLoader. Each call ignores its value and asks
 * SearchRoomAdapter to refresh, which reloads through its RoomSelector.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class RoomAdapterCountListener implements LongCallback {

	final SearchRoomAdapter adapter;
	final SearchRoomFragment fragment;
	
	RoomAdapterCountListener(SearchRoomAdapter adapter, SearchRoomFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyReceived(long result) {
		this.adapter.refresh();
	}
	
}
