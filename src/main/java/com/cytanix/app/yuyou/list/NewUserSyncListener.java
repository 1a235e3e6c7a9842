/*
 * Redraws the whole new-user list when the loader's thumbnail head listener reports a key; the key
 * is not used and the activity is only stored.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.util.yuyou.LongCallback;

class NewUserSyncListener implements LongCallback {

	final YuyouRecommendNewActivity activity;
	
	final NewUserAdapter adapter;
	
	NewUserSyncListener(NewUserAdapter adapter, YuyouRecommendNewActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
	
}
