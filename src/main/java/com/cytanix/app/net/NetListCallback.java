package com.cytanix.app.net;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the nets to lower: handed to the start query's loader. */
class NetListCallback extends EngineCallback {

	private final FishNetActivity activity;

	NetListCallback(FishNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0) {
			activity.toast("查询网失败");
			return;
		}
		activity.netQueryList.reset();
		activity.netQueryList.load(data);
	}
}
