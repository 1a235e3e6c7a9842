package com.cytanix.app.circle.circlework.invite;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of one picture sent from the QR share picker: the user is told whether it went. */
final class PostImageCallback extends EngineCallback {

	final CircleWorkShareSelectModel model;

	PostImageCallback(CircleWorkShareSelectModel model) {
		this.model = model;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ToastUtil.toast(what == 0 ? "发送成功" : "发送失败");
	}
}
