package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of sending a seal to the caller. */
class SealSendHandler extends EngineCallback {

	private final SwipeCallDetailActivity activity;
	private final int value;

	SealSendHandler(SwipeCallDetailActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		ToastUtil.toast(result == 0 ? "印章已发送" : "印章" + value + "发送失败");
	}
}
