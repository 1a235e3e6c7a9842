package com.cytanix.app.net;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.net.model.NetSpot;

/** Answer of the nets around the user: marks them on the map and asks again a minute later. */
class NetRefreshCallback extends EngineCallback {

	static final long REFRESH_DELAY = 60 * 1000L;

	private final FishNetActivity activity;

	NetRefreshCallback(FishNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0) {
			for (NetSpot spot : activity.listQuery.load(data)) {
				activity.addNetMarker(spot);
			}
		}
		activity.handler.removeCallbacks(activity.refreshTask);
		activity.handler.postDelayed(activity.refreshTask, REFRESH_DELAY);
	}
}
