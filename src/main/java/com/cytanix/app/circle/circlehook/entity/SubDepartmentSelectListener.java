package com.cytanix.app.circle.circlehook.entity;

import android.content.Intent;

import java.util.ArrayList;

/** The picked codes go back from the department's page (result 105). */
final class SubDepartmentSelectListener implements PickListener {

	private final CircleWorkSubDepartmentActivity activity;

	SubDepartmentSelectListener(CircleWorkSubDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPicked(ArrayList codes) {
		Intent data = new Intent();
		data.putExtra("codelist", codes);
		activity.setResult(105, data);
		activity.finish();
	}
}
