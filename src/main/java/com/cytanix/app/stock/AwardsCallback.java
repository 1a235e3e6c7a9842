package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Collecting the awards was answered: on success the awards are asked for again. */
final class AwardsCallback extends EngineCallback {

	final EntityDetailActivity activity;

	AwardsCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("领取成功");
			activity.loadAwards();
		} else {
			activity.toast("领取失败");
		}
	}
}
