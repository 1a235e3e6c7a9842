package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.CreditIconHelper;

/** A claimer's row opens that person's profile. */
final class TaskAskerItemListener implements TaskAskerAdapter.OnItemListener {

	final TaskAskerActivity activity;

	TaskAskerItemListener(TaskAskerActivity activity) {
		this.activity = activity;
	}

	public void onItem(CytanixMap row) {
		if (row.getLong(661) != 0) {
			CreditIconHelper.showDetail(row.getLong(661));
		}
	}
}
