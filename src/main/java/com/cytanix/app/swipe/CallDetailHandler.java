package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of the caller's greeting (2555910): its text (tag 3) is shown. */
class CallDetailHandler extends EngineCallback {

	private final SwipeCallDetailActivity activity;

	CallDetailHandler(SwipeCallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || result != 0 || data == null) {
			return;
		}
		activity.contentView.setText(data.getString(3));
	}
}
