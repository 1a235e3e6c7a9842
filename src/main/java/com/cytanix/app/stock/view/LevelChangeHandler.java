package com.cytanix.app.stock.view;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The level change was reported seen: the entity's row no longer carries it (707 back to 0). */
class LevelChangeHandler extends EngineCallback {

	private final StockEntityActivity activity;

	LevelChangeHandler(StockEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0) {
			activity.entityMap.put(707, 0L);
		}
	}
}
