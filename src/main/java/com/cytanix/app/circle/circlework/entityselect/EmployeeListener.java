package com.cytanix.app.circle.circlework.entityselect;

import android.view.View;

import com.cytanix.app.circle.circlework.model.EmployeeCache;

import java.util.ArrayList;

/** With no organisation to pick, the list's empty view shows. */
final class EmployeeListener implements EmployeeCache.OnEmployeeListener {

	final CircleWorkEntitySelectActivity activity;

	EmployeeListener(CircleWorkEntitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmployees(ArrayList employees) {
		View empty = activity.findViewById(com.cytanix.app.R.id.nodata_rlyt);
		if (empty != null) {
			empty.setVisibility(employees.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
