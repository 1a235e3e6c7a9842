package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.main.FriendListAdapter;

import java.util.ArrayList;

/** The shop search: the loaded shops whose name holds the key (worker thread), then shown in the search list. */
final class DialogCallback implements FriendListAdapter.FilterCallback {

	final CircleHomeNearShopActivity activity;

	DialogCallback(CircleHomeNearShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object performFilter(String key) {
		ArrayList found = new ArrayList();
		android.support.v4.util.LongSparseArray cache = activity.cache;
		if (cache == null || key == null || key.length() == 0) {
			return found;
		}
		for (int i = 0; i < cache.size(); i++) {
			CytanixMap shop = (CytanixMap) cache.valueAt(i);
			if (String.valueOf(BaseApp.getInfoLoader().getName(shop.getLong(48))).contains(key)) {
				found.add(shop);
			}
		}
		return found;
	}

	@Override
	public void publishResults(String key, Object results) {
		if (activity.searchAdapter != null) {
			activity.searchAdapter.setItems((ArrayList) results);
		}
	}
}
