/*
 * Redraws the donation list through notifyDataSetChanged each time the YuyouViewLoader reports a
 * key, whatever its value.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.LongCallback;

final class LoadListener implements LongCallback {

	final DonationAdapter adapter;
	final YuzhuangDonationActivity activity;
	
	LoadListener (DonationAdapter adapter, YuzhuangDonationActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long value) {
		adapter.notifyDataSetChanged();
	}
}
