package com.cytanix.app.weel.silver;

import android.text.TextUtils;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.main.FriendListAdapter;

import java.util.ArrayList;

/** Filters the friends by name (256); the matches fill the search results. */
class FriendSearchCallback implements FriendListAdapter.FilterCallback {

	private final WeelSilverFriendActivity activity;

	FriendSearchCallback(WeelSilverFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object performFilter(String key) {
		ArrayList result = new ArrayList();
		int count = activity.adapter.getCount();
		for (int i = 0; i < count; i++) {
			CytanixMap friend = activity.adapter.getItem(i);
			String name = friend.getString(256);
			if (TextUtils.isEmpty(key) || (name != null && name.contains(key))) {
				result.add(friend);
			}
		}
		return result;
	}

	@Override
	public void publishResults(String key, Object results) {
		if (activity.popupAdapter != null) {
			activity.popupAdapter.setItems((ArrayList) results);
		}
	}
}
