package com.cytanix.app.backstreet.qrcode;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a rebate claim (3735580). */
final class ClaimRebateCallback extends EngineCallback {

	final DiscountScanActivity activity;
	final int unclaim;

	ClaimRebateCallback(DiscountScanActivity activity, int unclaim) {
		this.activity = activity;
		this.unclaim = unclaim;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("领取失败");
			return;
		}
		// A claimed coupon is used up.
		activity.verified = false;
		activity.toast("领取成功");
	}
}
