package com.cytanix.app.stock;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the entity list: the entities (tag 651, one map each) fill the list; the search bar shows once there are some. */
class StockLoadCallback extends EngineCallback {

	private final StockMainActivity activity;

	StockLoadCallback(StockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || activity.adapter == null) {
			return;
		}
		activity.refreshView.onPullDownRefreshComplete();
		if (result != 0 || data == null) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(651);
		activity.entities.clear();
		if (list != null) {
			activity.entities.addAll(list);
		}
		activity.searchView.setVisibility(activity.entities.isEmpty() ? View.GONE : View.VISIBLE);
		activity.adapter.setItems(activity.entities);
	}
}
