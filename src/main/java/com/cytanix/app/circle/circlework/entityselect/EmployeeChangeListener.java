package com.cytanix.app.circle.circlework.entityselect;

import com.cytanix.app.circle.circlework.model.EmployeeCache;

/** A changed selection redraws the list. */
final class EmployeeChangeListener implements EmployeeCache.OnChangeListener {

	final CircleWorkEntitySelectActivity activity;

	EmployeeChangeListener(CircleWorkEntitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		activity.adapter.notifyDataSetChanged();
	}
}
