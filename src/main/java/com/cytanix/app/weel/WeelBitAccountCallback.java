package com.cytanix.app.weel;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the account query of the bit screen: the bit income (1679) and pay (1680) totals are shown again. */
class WeelBitAccountCallback extends EngineCallback {

	private final WeelBitActivity activity;

	WeelBitAccountCallback(WeelBitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.pullToRefresh.onPullDownRefreshComplete();
		if (result != 0 || data == null) {
			return;
		}
		activity.incomeView.setText(data.getLong(1679) + "g");
		activity.payView.setText(data.getLong(1680) + "g");
	}
}
