package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.backstreet.model.BackStreetItemData;

import java.util.ArrayList;

/**
 * My shops (answer of MyShopActivity.loadShops) fill the own and rented pages and the own totals.
 * Protocol choice: the shops are the rows under 651, each with kind 739 (1 own, 2 rented, as the
 * pages' adapter types), street key 718, shop code 706, state 740 and income 712.
 */
final class MyShopLoadCallback extends EngineCallback {

	final MyShopActivity activity;

	MyShopLoadCallback(MyShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (activity.pullRefresh.isRefreshing()) {
			activity.pullRefresh.onPullDownRefreshComplete();
		}
		if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
			activity.toast("加载失败");
			return;
		}
		activity.ownShops.clear();
		activity.rentShops.clear();
		long income = 0;
		ArrayList rows = data.getList_CytanixMap(651);
		for (int i = 0; i < rows.size(); i++) {
			CytanixMap row = (CytanixMap) rows.get(i);
			BackStreetItemData item = new BackStreetItemData();
			item.streetKey = row.getString(718);
			item.id = item.streetKey;
			item.shopCode = row.getLong(706);
			item.shopState = row.getLong(740);
			item.income = row.getLong(712);
			if (row.getLong(739) == 2) {
				activity.rentShops.add(item);
			} else {
				activity.ownShops.add(item);
				income += item.income;
			}
		}
		activity.allStreetTv.setText(activity.ownShops.size() + "");
		activity.allIncomeTv.setText(income + "g");
		activity.ownAdapter.clearData();
		activity.ownAdapter.addData(activity.ownShops);
		activity.rentAdapter.clearData();
		activity.rentAdapter.addData(activity.rentShops);
	}
}
