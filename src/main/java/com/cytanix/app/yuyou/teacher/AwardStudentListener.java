/*
 * Completion callback for the award student list: when it fires, it redraws the list through its
 * adapter, unless no adapter exists yet.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.VoidCallback;

final class AwardStudentListener implements VoidCallback {

	final YuyouAwardStudentListActivity activity;

	AwardStudentListener(YuyouAwardStudentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
