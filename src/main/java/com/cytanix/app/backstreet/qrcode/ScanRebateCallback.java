package com.cytanix.app.backstreet.qrcode;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the rebate asked of a guide (196611). */
final class ScanRebateCallback extends EngineCallback {

	final DiscountScanActivity activity;

	ScanRebateCallback(DiscountScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.toast(what == 0 ? "已发送给导购" : "发送失败");
	}
}
