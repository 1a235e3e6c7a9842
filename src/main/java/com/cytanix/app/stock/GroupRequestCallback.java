package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The entity's group was answered: the release is told as done or failed. */
final class GroupRequestCallback extends EngineCallback {

	final EntityDetailActivity activity;

	GroupRequestCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.toast(what == 0 ? "已分享到群" : "分享失败");
	}
}
