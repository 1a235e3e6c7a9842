package com.cytanix.app.circle.circlework.query;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The employees found (rows under 651, each employee 661) are listed and counted. */
final class EmployeeQueryCallback extends EngineCallback {

	final CircleWorkSearchSignResultActivity activity;

	EmployeeQueryCallback(CircleWorkSearchSignResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				activity.employeeList.add(Long.valueOf(((CytanixMap) rows.get(i)).getLong(661)));
			}
		}
		activity.numTv.setText("共" + activity.employeeList.size() + "人");
		activity.adapter.notifyDataSetChanged();
	}
}
