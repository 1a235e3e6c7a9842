/*
 * Redraws the select list when the thumbnail head listener reports a key, whereas
 * SelectChangeListener restarts the whole load; the key is ignored.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.util.yuyou.LongCallback;

class SelectSyncListener implements LongCallback {

	final YuyouSelectRecommendActivity activity;
	
	final SelectRecommendAdapter adapter;
	
	SelectSyncListener(SelectRecommendAdapter adapter, YuyouSelectRecommendActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
