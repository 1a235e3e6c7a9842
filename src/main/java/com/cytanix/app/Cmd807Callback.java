package com.cytanix.app;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the app's pedometer record (engine command 807) only logged; nothing waits on it. */
class Cmd807Callback extends EngineCallback {

	Cmd807Callback(CytanixApp app) {
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		DebugUtil.printd("CytanixApp", "Cmd807Callback, result " + what);
	}
}
