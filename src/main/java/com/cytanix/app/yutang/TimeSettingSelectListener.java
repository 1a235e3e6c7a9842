/*
 * Passes the position picked in the limit selector straight to the activity's static
 * applyPodLimit, which acts on the chosen limit.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.LimitSelectListener;

final class TimeSettingSelectListener implements LimitSelectListener {

	final YutangTimeSettingActivity activity;

	TimeSettingSelectListener(YutangTimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLimitSelected(int position) {
		YutangTimeSettingActivity.applyPodLimit(activity, position);
	}

}
