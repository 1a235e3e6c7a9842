/*
 * Starts the adapter's contact loader, which rebuilds the item list, when the image loader reports
 * a change; the key is ignored.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.util.yuyou.LongCallback;

class SelectChangeListener implements LongCallback {

	final YuyouSelectRecommendActivity activity;
	
	final SelectRecommendAdapter adapter;
	
	SelectChangeListener(SelectRecommendAdapter adapter, YuyouSelectRecommendActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.contactLoader.start();
	}

}
