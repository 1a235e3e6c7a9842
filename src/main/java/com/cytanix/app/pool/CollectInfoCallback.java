package com.cytanix.app.pool;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The pools the user collected (maps under 651, code under 48): marks whether this pool is among them. */
class CollectInfoCallback extends EngineCallback {

	private final PoolMainActivity activity;

	CollectInfoCallback(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null) {
			return;
		}
		ArrayList pools = data.getList_CytanixMap(651);
		boolean collected = false;
		if (pools != null) {
			for (Object o : pools) {
				collected |= ((CytanixMap) o).getLong(48) == activity.poolCode;
			}
		}
		activity.setCollected(collected);
	}
}
