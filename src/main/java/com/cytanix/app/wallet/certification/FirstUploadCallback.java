package com.cytanix.app.wallet.certification;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The first picture is up: the second and third follow, then the data is submitted. */
class FirstUploadCallback extends EngineCallback {

	private final WalletCertificationActivity activity;

	FirstUploadCallback(WalletCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		activity.uploadPicture(1, new EngineCallback() {
			@Override
			public void callbackProcess(int result, CytanixMap data) {
				activity.uploadPicture(2, new EngineCallback() {
					@Override
					public void callbackProcess(int result, CytanixMap data) {
						activity.submit();
					}
				});
			}
		});
	}
}
