package com.cytanix.app.circle.circlework;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisation's paper (its code under 747) is shown. */
final class PaperStockCallback extends EngineCallback {

	final CircleWorkEntityDetailActivity activity;
	final CytanixString info;

	PaperStockCallback(CircleWorkEntityDetailActivity activity, CytanixString info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getLong(747) != 0) {
			activity.paperCode = data.getLong(747);
			activity.refreshPaper();
		}
	}
}
