package com.cytanix.app.awawds;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The work-circle units the account belongs to: each joins the picker, then the other identities are asked for. */
class IdentityCallback extends EngineCallback {

	private final AwardEntityListActivity activity;

	IdentityCallback(AwardEntityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0) {
			EntityResponseHandler.addRows(activity, data);
		}
		activity.requestEntities();
	}
}
