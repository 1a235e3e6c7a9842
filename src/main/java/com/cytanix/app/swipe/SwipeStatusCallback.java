package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the swipe's state (2555909), asked when no provider replied: the swipe ends with
 * nothing found.
 */
class SwipeStatusCallback extends EngineCallback {

	private final SwipeMainActivity activity;

	SwipeStatusCallback(SwipeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.stopSwipe();
		ToastUtil.toast("附近暂时没有捞到项目");
	}
}
