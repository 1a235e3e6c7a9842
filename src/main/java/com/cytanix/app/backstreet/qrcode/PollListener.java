package com.cytanix.app.backstreet.qrcode;

import com.cytanix.app.friend.main.FriendListAdapter;

/** The rebate screen's poller: each poll checks the coupon again. */
final class PollListener implements FriendListAdapter.FilterCallback {

	final DiscountScanActivity activity;

	PollListener(DiscountScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object performFilter(String key) {
		return key;
	}

	@Override
	public void publishResults(String key, Object results) {
		activity.verifyRebate();
	}
}
