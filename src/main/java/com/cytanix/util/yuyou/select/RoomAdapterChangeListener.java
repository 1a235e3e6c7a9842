/*
 * A LongCallback registered through listenRoomSetup. Every key it receives, whatever its value,
 * makes SearchRoomAdapter redraw its rows with notifyDataSetChanged.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.LongCallback;

final class RoomAdapterChangeListener implements LongCallback {

	final SearchRoomAdapter adapter;
	final SearchRoomFragment fragment;
	
	RoomAdapterChangeListener(SearchRoomAdapter adapter, SearchRoomFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public final void onKeyReceived(long result) {
		this.adapter.notifyDataSetChanged();
	}
	
}
