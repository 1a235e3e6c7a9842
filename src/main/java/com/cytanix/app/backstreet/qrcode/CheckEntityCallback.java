package com.cytanix.app.backstreet.qrcode;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The merchant of the coupon is checked (2359305); a known merchant goes on to the bit amount. */
final class CheckEntityCallback extends EngineCallback {

	final DiscountScanActivity activity;

	CheckEntityCallback(DiscountScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("商家信息有误");
			return;
		}
		activity.requestBitAmount();
	}
}
