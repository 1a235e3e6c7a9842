package com.cytanix.app.circle.circlework.brief;

import android.text.TextUtils;
import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The company's info: a manager (739 = 1) may edit the schedule, so the edit button shows; the
 * schedule text (787) fills the header when the screen was opened without one.
 */
final class CompanyInfoCallback extends EngineCallback {

	final BriefActivity activity;

	CompanyInfoCallback(BriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		if (data.getLong(739) == 1) {
			activity.editButton.setVisibility(View.VISIBLE);
		}
		String schedule = data.getString(787);
		activity.hasSchedule = schedule != null && schedule.length() > 0;
		if (activity.hasSchedule && TextUtils.isEmpty(activity.schedule)) {
			activity.showSchedule(schedule);
		}
	}
}
