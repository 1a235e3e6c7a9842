package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The chosen organisation's items were answered (the loader has drawn them); a failure is told. */
final class RouteCallback extends EngineCallback {

	final TopicGirdMapActivity activity;

	RouteCallback(TopicGirdMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("获取数据未成功");
		}
	}
}
