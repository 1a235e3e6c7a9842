package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of clearing the conversation: on success the list empties. */
class SwipeClearCallback extends EngineCallback {

	private final SwipeMessageActivity activity;

	SwipeClearCallback(SwipeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("清空消息失败");
			return;
		}
		activity.messageAdapter.clear();
	}
}
