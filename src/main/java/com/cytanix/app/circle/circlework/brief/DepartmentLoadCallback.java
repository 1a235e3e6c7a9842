package com.cytanix.app.circle.circlework.brief;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The entity's departments (list under 651: code 2577, name 256) fill the list. */
final class DepartmentLoadCallback extends EngineCallback {

	final DepartmentSelectActivity activity;

	DepartmentLoadCallback(DepartmentSelectActivity activity) {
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
				CytanixMap row = (CytanixMap) rows.get(i);
				DepartmentItem item = new DepartmentItem();
				item.code = row.getLong(2577);
				item.name = row.getString(256);
				activity.departments.add(item);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
