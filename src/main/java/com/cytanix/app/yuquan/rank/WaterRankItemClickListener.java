/*
 * Opens the detail screen for a clicked view whose tag is a Long.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class WaterRankItemClickListener implements View.OnClickListener {

	final YuquanRankWaterActivity activity;

	WaterRankItemClickListener(YuquanRankWaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		// Tags of any other type, such as a String code or a record, are ignored without
		// navigating.
		if (tag != null && tag instanceof Long) {
			YuyouNavigator.startYuyouDetail(activity, (Long) tag);
		}
	}

}
