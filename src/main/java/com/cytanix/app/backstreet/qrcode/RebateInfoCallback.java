package com.cytanix.app.backstreet.qrcode;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The coupon's rebate (answer of 3735578) is shown, the pledges offered, then the coupon is verified. Protocol choice: the rebate under 283 and the most under 669; the steps after it run in this order: verify, summary, merchant check, bit amount. */
final class RebateInfoCallback extends EngineCallback {

	final DiscountScanActivity activity;

	RebateInfoCallback(DiscountScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			activity.toast("获取返利信息失败");
			return;
		}
		activity.rebateText.setText(data.getLong(283) + "g");
		activity.maxRebateText.setText(data.getLong(669) + "g");
		if (activity.bitAmount > 0) {
			activity.showBitPledge();
		}
		if (activity.silverAmount > 0) {
			activity.showSilverPledge();
		}
		activity.verifyRebate();
	}
}
