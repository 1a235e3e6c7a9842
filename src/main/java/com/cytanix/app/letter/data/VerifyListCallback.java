package com.cytanix.app.letter.data;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The friend's data asked with the verify messages: its fish name (256) shows under the name. */
final class VerifyListCallback extends EngineCallback {

	private final RequestAddFriendThirdActivity activity;

	VerifyListCallback(RequestAddFriendThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getString(256) != null) {
			activity.fishNameText.setText(data.getString(256));
		}
	}
}
