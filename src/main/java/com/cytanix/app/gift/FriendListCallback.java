package com.cytanix.app.gift;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** A friend's fish kids (rows under 651, code 48) fill the list; none shows the empty layout. */
final class FriendListCallback extends EngineCallback {

	final GiftFriendListActivity activity;

	FriendListCallback(GiftFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				CytanixMap row = (CytanixMap) rows.get(i);
				activity.itemMap.put(row.getLong(48), row);
			}
		}
		activity.items.clear();
		for (int i = 0; i < activity.itemMap.size(); i++) {
			activity.items.add(activity.itemMap.valueAt(i));
		}
		activity.adapter.notifyDataSetChanged();
		activity.emptyLayout.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
