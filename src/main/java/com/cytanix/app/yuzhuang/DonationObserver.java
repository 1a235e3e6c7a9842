/*
 * Reloads the donation adapter's ClassifiedList whenever the observed content changes, whatever
 * selfChange says. Change callbacks are delivered on the Handler passed in.
 */
package com.cytanix.app.yuzhuang;

import android.database.ContentObserver;
import android.os.Handler;

final class DonationObserver extends ContentObserver {

	final YuzhuangDonationActivity activity;
	
	DonationObserver(YuzhuangDonationActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		activity.adapter.listLoader.reload();
	}
	
}
