package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * The user's streets (answer of MyStreetActivity.loadStreets) fill the list and the totals.
 * Protocol choice: the streets are the rows under 651 (the back street's list tag), each with name
 * 256, street code 185, state 740 and income 712.
 */
final class MyStreetLoadCallback extends EngineCallback {

	final MyStreetActivity activity;

	MyStreetLoadCallback(MyStreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (activity.pullRefresh != null && activity.pullRefresh.isRefreshing()) {
			activity.pullRefresh.onPullDownRefreshComplete();
		}
		if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
			activity.toast("加载失败");
			return;
		}
		activity.streets = data.getList_CytanixMap(651);
		show(activity, -1);
	}

	/** Shows the streets in the given state (-1 all) with their count and income total. */
	static void show(MyStreetActivity activity, long state) {
		ArrayList shown = new ArrayList();
		long income = 0;
		for (int i = 0; i < activity.streets.size(); i++) {
			CytanixMap street = (CytanixMap) activity.streets.get(i);
			if (state < 0 || street.getLong(740) == state) {
				shown.add(street);
				income += street.getLong(712);
			}
		}
		activity.allStreetTv.setText(shown.size() + "");
		activity.allIncomeTv.setText(income + "g");
		activity.adapter.setData(shown);
	}
}
