package com.cytanix.app.net.visitor;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The entity's net info sets its push count on the tab (under 662, as PersonPushCallback reads it). */
final class VisitorPushCallback extends EngineCallback {

	final FishNetEntityVisitorActivity activity;

	VisitorPushCallback(FishNetEntityVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.mPushTv.setText(String.valueOf(data.getLong(662)));
	}
}
