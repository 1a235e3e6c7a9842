package com.cytanix.app.backstreet.shop;


import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The owner's shop state (3735553 with 660 = 130). Protocol choice: in business while 740 (the state tag of the shop rows) is not 0. */
final class ShopInfoCallback extends EngineCallback {

	final CytanixBackShopActivity activity;

	ShopInfoCallback(CytanixBackShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.updateBusinessButton(data.getLong(740) != 0);
		} else {
			activity.updateBusinessButton(null);
		}
	}
}
