package com.cytanix.app.letter.data;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The invited group's data: its member count (338) shows. */
final class InviteResultCallback extends EngineCallback {

	private final InviteGroupThirdActivity activity;

	InviteResultCallback(InviteGroupThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.memberCountText.setText(String.valueOf(data.getLong(338)));
		}
	}
}
