/*
 * Tells the donation adapter to redraw all rows through notifyDataSetChanged once the
 * ClassifiedList load it was handed to completes.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.yuyou.VoidCallback;

final class AdapterCallback implements VoidCallback {

	final DonationAdapter adapter;
	final YuzhuangDonationActivity activity;
	
	AdapterCallback (DonationAdapter adapter, YuzhuangDonationActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		adapter.notifyDataSetChanged();
	}
}
