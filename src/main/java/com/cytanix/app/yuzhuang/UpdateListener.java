/*
 * Registered through listenThumbHead, it redraws the whole donation list each time a
 * thumbnail-head update key arrives, whatever the key.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.LongCallback;

final class UpdateListener implements LongCallback {

	final DonationAdapter adapter;
	final YuzhuangDonationActivity activity;
	
	UpdateListener (DonationAdapter adapter, YuzhuangDonationActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public final void onKeyReceived(long value) {
		adapter.notifyDataSetChanged();
	}

}
