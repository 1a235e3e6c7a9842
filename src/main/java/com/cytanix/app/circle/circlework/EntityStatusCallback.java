package com.cytanix.app.circle.circlework;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisation's stock state arrived: the pull ends. */
final class EntityStatusCallback extends EngineCallback {

	final CircleWorkEntityDetailActivity activity;

	EntityStatusCallback(CircleWorkEntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullToRefresh.onPullDownRefreshComplete();
	}
}
