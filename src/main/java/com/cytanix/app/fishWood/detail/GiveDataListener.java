/*
 * Passed to the YuyouViewLoader constructor; any key it reports triggers a redraw of the give list
 * that the loader fills.
 */
package com.cytanix.app.fishWood.detail;

import com.cytanix.util.yuyou.LongCallback;

final class GiveDataListener implements LongCallback {
	
	final GiveListAdapter adapter;
	
	final WoodFishGiveFragment fragment;

	GiveDataListener(GiveListAdapter adapter, WoodFishGiveFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public final void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
