package com.cytanix.app.pool.pack;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The pack summary: the weight of fish (tag 706, in grams) and the number of pods (787). */
class PackAccountListener extends EngineCallback {

	private final PoolPackActivity activity;

	PackAccountListener(PoolPackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.weightTv.setText(data.getLong(706) + "g");
		activity.setPodNum((int) data.getLong(787));
	}
}
