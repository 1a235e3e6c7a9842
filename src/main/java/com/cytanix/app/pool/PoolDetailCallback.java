package com.cytanix.app.pool;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A pool's detail: the server time (tag 1), the introduction (290), the push state (739) and the
 * speed state (704).
 */
class PoolDetailCallback extends EngineCallback {

	private final PoolMainActivity activity;

	PoolDetailCallback(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		if (data.getLong(1) != 0) {
			activity.setServerTime((int) data.getLong(1));
		}
		activity.descText.setText(data.getString(290));
		activity.updatePushIcon((int) data.getLong(739));
		activity.updateSpeed((int) data.getLong(704));
	}
}
