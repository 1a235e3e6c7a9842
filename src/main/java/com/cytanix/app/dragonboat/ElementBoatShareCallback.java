package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of sharing an element's races with the picked group (3276814). */
class ElementBoatShareCallback extends EngineCallback {

	private final ElementBoatListActivity activity;

	ElementBoatShareCallback(ElementBoatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		activity.toast(result == 0 ? "分享成功" : "分享失败");
	}
}
