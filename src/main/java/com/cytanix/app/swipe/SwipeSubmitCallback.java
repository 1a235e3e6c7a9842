package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of a swipe (2555907): a failure ends the swipe; otherwise the providers' replies come by
 * broadcast, and message 252 asks the swipe's state if none came in 15 s.
 */
class SwipeSubmitCallback extends EngineCallback {

	private final SwipeMainActivity activity;

	SwipeSubmitCallback(SwipeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || activity.handler == null) {
			return;
		}
		if (result != 0) {
			activity.stopSwipe();
			ToastUtil.toast("喵特捞失败，请稍后再试");
			return;
		}
		activity.handler.sendEmptyMessageDelayed(252, 15 * 1000);
	}
}
