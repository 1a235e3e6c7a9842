package com.cytanix.app.backstreet.qrcode;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The goods the coupon's bits can pledge (the shelf reply, rows under 651): their number is sent with a claim. */
final class BitAmountCallback extends EngineCallback {

	final DiscountScanActivity activity;

	BitAmountCallback(DiscountScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.pledgeCount = rows == null ? 0 : rows.size();
	}
}
