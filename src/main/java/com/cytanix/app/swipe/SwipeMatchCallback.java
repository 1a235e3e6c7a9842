package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of asking the best matches (2555908): they come by broadcast; a failure ends the swipe. */
class SwipeMatchCallback extends EngineCallback {

	private final SwipeMainActivity activity;

	SwipeMatchCallback(SwipeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || result == 0) {
			return;
		}
		activity.stopSwipe();
		ToastUtil.toast("获取喵特捞结果失败");
	}
}
