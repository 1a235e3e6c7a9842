package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the land at the user's place (1310724, land code under 338): that land is loaded first. */
class SwipeNearbyCallback extends EngineCallback {

	private final SwipeMainActivity activity;

	SwipeNearbyCallback(SwipeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		long landCode = result == 0 && data != null ? data.getLong(338) : 0;
		if (landCode == 0) {
			ToastUtil.toast("附近暂无可用区域");
			return;
		}
		activity.landCode = landCode;
		activity.landCodes.clear();
		activity.landCodes.add(landCode);
		activity.requestLandData(landCode, 68);
	}
}
