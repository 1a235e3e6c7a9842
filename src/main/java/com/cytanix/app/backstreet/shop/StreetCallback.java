package com.cytanix.app.backstreet.shop;


import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The shop owner's street (3735553 with 660 = 128): its code under 185 (the street tag of the back street), 0 for none; then the street chat opens. */
final class StreetCallback extends EngineCallback {

	final CytanixBackShopActivity activity;

	StreetCallback(CytanixBackShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			activity.toast("获取街道失败");
			return;
		}
		activity.streetCode = data.getLong(185);
		activity.openStreetChat();
	}
}
