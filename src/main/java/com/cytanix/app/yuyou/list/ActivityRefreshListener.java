/*
 * Long-key callback that restarts the recommendation adapter's loader whenever a key arrives, so
 * the records are queried again; the key value itself is ignored.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.util.yuyou.LongCallback;

final class ActivityRefreshListener implements LongCallback {
	private RecommendAdapter adapter;
	private YuyouRecommendActivity activity;
	
	public ActivityRefreshListener(RecommendAdapter adapter, YuyouRecommendActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		this.adapter.loader.start();
	}

}
