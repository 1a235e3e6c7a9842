package com.cytanix.app;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the app's location report (engine command 353) only logged; nothing waits on it. */
class LocationCmdCallback extends EngineCallback {

	LocationCmdCallback(CytanixApp app, long latitude, long longitude) {
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		DebugUtil.printd("CytanixApp", "LocationCmdCallback, result " + what);
	}
}
