package com.cytanix.app.backstreet.qrcode;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The coupon's check (the account's rebate salt, WeelApi.queryRebate) sets whether it can still be used. */
final class VerifyCallback extends EngineCallback {

	final DiscountScanActivity activity;

	VerifyCallback(DiscountScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		// Protocol choice: a successful salt query means the coupon is still usable.
		activity.verified = what == 0;
		activity.loadRebateSummary();
	}
}
