package com.cytanix.app.circle.circlework.location;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Tells how sending the position went (the screen has already closed). */
final class PublishCallback extends EngineCallback {

	final CircleWorkLocationActivity activity;

	PublishCallback(CircleWorkLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ToastUtil.toast(what == 0 ? "发送成功" : "发送失败");
	}
}
