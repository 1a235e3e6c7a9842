package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the caller's entity info (196613): only logged; nothing on the screen waits on it. */
class CustomInfoHandler extends EngineCallback {

	private final SwipeCallDetailActivity activity;

	CustomInfoHandler(SwipeCallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		DebugUtil.printd("SwipeCallDetail", "entity info, result " + result);
	}
}
