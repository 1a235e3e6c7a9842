/*
 * Long-key callback that redraws the recommendation list whenever a key arrives by notifying the
 * adapter, without reloading any records; the key value is ignored.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback {

	private RecommendAdapter adapter;
	private YuyouRecommendActivity activity;
	
	public AdapterRefreshListener(RecommendAdapter adapter, YuyouRecommendActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		this.adapter.notifyDataSetChanged();
	}

}
