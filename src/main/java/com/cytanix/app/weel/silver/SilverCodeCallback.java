package com.cytanix.app.weel.silver;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the code request: the QR code shows, of the type the answer names (739). */
class SilverCodeCallback extends EngineCallback {

	private final WeelSilverDetailActivity activity;

	SilverCodeCallback(WeelSilverDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.showQrCodeDialog((int) data.getLong(739));
	}
}
