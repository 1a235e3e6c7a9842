package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the caller's user info (131130): only logged; the info loader shows the name and icon
 * itself.
 */
class UserInfoHandler extends EngineCallback {

	private final SwipeCallDetailActivity activity;

	UserInfoHandler(SwipeCallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		DebugUtil.printd("SwipeCallDetail", "user info, result " + result);
	}
}
