package com.cytanix.app.backstreet.goods;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The user's own streets (rows under 651) become the ones "关联我的街道" offers. */
final class BackStreetCustomStreetLoadCallback extends EngineCallback {

	final BackStreetCustomStreetActivity activity;

	BackStreetCustomStreetLoadCallback(BackStreetCustomStreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.ownedStreets = data.getList_CytanixMap(651);
	}
}
