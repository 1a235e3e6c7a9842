package com.cytanix.app.pool;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Collecting the pool: on success it is marked collected. */
class CollectPoolCallback extends EngineCallback {

	private final PoolMainActivity activity;

	CollectPoolCallback(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0) {
			activity.setCollected(true);
			activity.toast("收藏成功");
		} else {
			activity.toast("收藏失败");
		}
	}
}
