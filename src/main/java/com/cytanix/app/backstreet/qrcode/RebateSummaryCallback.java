package com.cytanix.app.backstreet.qrcode;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The rebate summary (answer of 1048588): its rows under 651 are the shopping guides shown. */
final class RebateSummaryCallback extends EngineCallback {

	final DiscountScanActivity activity;

	RebateSummaryCallback(DiscountScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.guideAdapter.setData(rows == null ? new ArrayList() : rows);
		activity.checkEntity();
	}
}
