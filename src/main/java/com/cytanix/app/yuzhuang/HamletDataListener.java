/*
 * Data-source completion callback for HamletAdapter: redraws the list and has the activity show
 * its empty view when no sections remain.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.VoidCallback;

final class HamletDataListener implements VoidCallback {

	final HamletAdapter adapter;
	final YuzhuangHamletActivity activity;
	
	HamletDataListener(HamletAdapter adapter, YuzhuangHamletActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();
		adapter.activity.showEmptyView(adapter.groups.size() <= 0);
	}

}
