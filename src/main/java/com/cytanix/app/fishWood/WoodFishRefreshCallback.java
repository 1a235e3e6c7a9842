/*
 * On completion, passes the select helper's visible items to the activity adapter's
 * updateRoomData.
 */
package com.cytanix.app.fishWood;

import com.cytanix.util.yuyou.VoidCallback;

final class WoodFishRefreshCallback implements VoidCallback {
	
	final WoodFishActivity activity;
	
	WoodFishRefreshCallback(WoodFishActivity act) {
		this.activity = act;
	}

	@Override
	public final void onComplete() {
		WoodFishActivity.WoodFishAdapter.updateRoomData(activity.adapter, activity.selectHelper.getVisible());
	}
}
