package com.cytanix.app.backstreet.shop;


import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a shop-location upload (3735585): opening puts the shop in business, closing (no place) ends it. */
final class UploadLocationCallback extends EngineCallback {

	final CytanixBackShopActivity activity;
	final boolean start;

	UploadLocationCallback(CytanixBackShopActivity activity, boolean start) {
		this.activity = activity;
		this.start = start;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("操作失败");
			return;
		}
		activity.updateBusinessButton(start);
	}
}
