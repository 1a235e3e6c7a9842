/*
 * Redraws the whole new-user list when the image loader, which receives this as its change
 * callback, reports a key; the key itself is not used.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.util.yuyou.LongCallback;

class NewUserChangeListener implements LongCallback {

	final YuyouRecommendNewActivity activity;
	
	final NewUserAdapter adapter;
	
	NewUserChangeListener(NewUserAdapter adapter, YuyouRecommendNewActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
