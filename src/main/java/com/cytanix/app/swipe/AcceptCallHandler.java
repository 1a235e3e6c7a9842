package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of accepting the call (2555912): accepted (state 1), or expired (state 2) when refused;
 * the caller is told on leaving.
 */
class AcceptCallHandler extends EngineCallback {

	private final SwipeCallDetailActivity activity;

	AcceptCallHandler(SwipeCallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.callMsg.state = result == 0 ? 1 : 2;
		activity.updateAcceptButton();
		if (result != 0) {
			ToastUtil.toast("接受失败");
		}
	}
}
