package com.cytanix.app.backstreet.shop;


import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The shop's group (3735584): its code under 2048 (the group tag the enter request sends), 0 for none; then the chat opens. */
final class ShopGroupCallback extends EngineCallback {

	final CytanixBackShopActivity activity;

	ShopGroupCallback(CytanixBackShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			activity.toast("获取店群失败");
			return;
		}
		activity.groupCode = data.getLong(2048);
		activity.openChat();
	}
}
