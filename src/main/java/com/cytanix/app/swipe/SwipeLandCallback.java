package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of a land (2555905): its topics (tag 651: name 256, code 48) replace the tags; asked with
 * flag 68 (the first land) it also gives the lands around (181 to 184), which make the pages.
 */
class SwipeLandCallback extends EngineCallback {

	private final SwipeMainActivity activity;
	private final long bitFlag;

	SwipeLandCallback(SwipeMainActivity activity, long bitFlag) {
		this.activity = activity;
		this.bitFlag = bitFlag;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || result != 0 || data == null) {
			return;
		}
		if (bitFlag == 68) {
			activity.handleLandData(data);
			activity.landAdapter.notifyDataSetChanged();
			activity.landPager.setCurrentItem(activity.index, false);
		}
		activity.updateTopics(data.getList_CytanixMap(651));
	}
}
