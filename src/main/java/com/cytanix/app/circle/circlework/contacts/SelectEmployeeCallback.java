package com.cytanix.app.circle.circlework.contacts;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The address-book rows replace the shown ones; with none the empty view shows. */
final class SelectEmployeeCallback extends EngineCallback {

	final CircleWorkSelectEmployeeActivity activity;

	SelectEmployeeCallback(CircleWorkSelectEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullRefreshView.onPullDownRefreshComplete();
		if (what != 0) {
			return;
		}
		activity.employees.clear();
		activity.employees.addAll(ContactRows.read(data, activity.adapter.entityCode));
		activity.adapter.notifyDataSetChanged();
		activity.emptyView.setVisibility(activity.employees.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
