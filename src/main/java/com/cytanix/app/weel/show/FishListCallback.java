package com.cytanix.app.weel.show;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the fish list (1048585, type 1): the fish (tag 48, one map each) fill the list. */
class FishListCallback extends EngineCallback {

	private final WeelShowFishActivity activity;

	FishListCallback(WeelShowFishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(48);
		activity.fishList.clear();
		if (list != null) {
			activity.fishList.addAll(list);
		}
		activity.fishAdapter.notifyDataSetChanged();
	}
}
