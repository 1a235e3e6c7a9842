package com.cytanix.app.circle.circlework.commonweal;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Result of the join application: the form closes once it is sent; failures are shown by EngineCallback. */
final class ApplyListener extends EngineCallback {

	final CircleWorkCommonwealApplyActivity activity;

	ApplyListener(CircleWorkCommonwealApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.finish();
		}
	}
}
