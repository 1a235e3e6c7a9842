package com.cytanix.app.circle.circlework;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisation's stock list was answered: the pull ends. */
final class EntityDetailCallback extends EngineCallback {

	final CircleWorkEntityDetailActivity activity;

	EntityDetailCallback(CircleWorkEntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullToRefresh.onPullDownRefreshComplete();
	}
}
