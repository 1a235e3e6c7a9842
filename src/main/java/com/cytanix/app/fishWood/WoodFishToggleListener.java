/*
 * Handles a received key by asking the room lookup first; only when that reports no match does it
 * try the group lookup.
 */
package com.cytanix.app.fishWood;

import com.cytanix.util.yuyou.LongCallback;

final class WoodFishToggleListener implements LongCallback {
	
	final WoodFishActivity activity;
	
	WoodFishToggleListener(WoodFishActivity act) {
		this.activity = act;
	}

	/** 先在禅修院中刷新，找不到再在参学处中刷新 */
	@Override
	public final void onKeyReceived(long code) {
		if (!WoodFishActivity.WoodFishAdapter.roomContains(activity.adapter, code)) {
			WoodFishActivity.WoodFishAdapter.locateInGroups(activity.adapter, code);
		}
	}
}
