/*
 * Redraws the give list whenever the listenThumbHead registration on the loader reports a key; the
 * key value is ignored.
 */
package com.cytanix.app.fishWood.detail;

import com.cytanix.util.yuyou.LongCallback;

final class GiveAdapterListener implements LongCallback {
	
	final GiveListAdapter adapter;
	
	final WoodFishGiveFragment fragment;

	GiveAdapterListener(GiveListAdapter adapter, WoodFishGiveFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
    public final void onKeyReceived(long key) {
        adapter.notifyDataSetChanged();
    }
}
