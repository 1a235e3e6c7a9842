package com.cytanix.app.mydiary;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of one entity's stock query (queryStock, which nothing calls now): the entity becomes or
 * replaces the day's row of that letter code.
 */
class FishQueryCallback extends EngineCallback {

	private final MyDiaryMainActivity activity;
	private final long requestCode;

	FishQueryCallback(MyDiaryMainActivity activity, boolean success, long requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.updateEverydayItem(data, requestCode, 0);
	}
}
