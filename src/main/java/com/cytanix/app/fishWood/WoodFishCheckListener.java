/*
 * Passes a received long key to the activity adapter's roomContains and ignores the boolean it
 * returns.
 */
package com.cytanix.app.fishWood;

import com.cytanix.util.yuyou.LongCallback;

final class WoodFishCheckListener implements LongCallback {
	
	final WoodFishActivity activity;
	
	WoodFishCheckListener(WoodFishActivity act) {
		this.activity = act;
	}

	@Override
	public final void onKeyReceived(long code) {
		WoodFishActivity.WoodFishAdapter.roomContains(activity.adapter, code);
	}
}
