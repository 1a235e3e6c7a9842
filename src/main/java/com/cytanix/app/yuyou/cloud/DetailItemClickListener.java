/*
 * On click, opens the detail screen through YuyouNavigator for the code shown on the pager's
 * current page.
 */
package com.cytanix.app.yuyou.cloud;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class DetailItemClickListener implements android.view.View.OnClickListener {

	final YuyouCloudDetailActivity activity;
	
	DetailItemClickListener(YuyouCloudDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long code = activity.codes.get(activity.viewPager.getCurrentItem());
		YuyouNavigator.startYuyouDetail(activity, code);
	}
}
