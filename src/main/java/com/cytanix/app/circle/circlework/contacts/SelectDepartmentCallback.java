package com.cytanix.app.circle.circlework.contacts;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The address-book rows replace the shown ones; with none the empty view shows. */
final class SelectDepartmentCallback extends EngineCallback {

	final CircleWorkSelectDepartmentActivity activity;

	SelectDepartmentCallback(CircleWorkSelectDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullRefreshView.onPullDownRefreshComplete();
		if (what != 0) {
			return;
		}
		activity.departments.clear();
		activity.departments.addAll(ContactRows.read(data, activity.department.entityCode));
		activity.adapter.notifyDataSetChanged();
		activity.emptyView.setVisibility(activity.departments.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
