package com.cytanix.app.net;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the visitor query: opens the visitor records. */
class VisitorCallback extends EngineCallback {

	private final FishNetActivity activity;

	VisitorCallback(FishNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0) {
			activity.toast("获取访客信息失败");
			return;
		}
		activity.startActivity(new Intent().setClassName(activity, "com.cytanix.app.net.visitor.FishNetPersonVisitorActivity"));
	}
}
