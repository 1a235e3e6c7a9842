package com.cytanix.app;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the app's daemon sync (engine command 2148) only logged; nothing waits on it. */
class Cmd2148Callback extends EngineCallback {

	Cmd2148Callback(CytanixApp app) {
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		DebugUtil.printd("CytanixApp", "Cmd2148Callback, result " + what);
	}
}
