package com.cytanix.app.wallet.transfer;

import android.text.TextUtils;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.main.FriendListAdapter;

import java.util.ArrayList;

/** Filters the friends by name (256); the matches fill the search results. */
class SearchResultCallback implements FriendListAdapter.FilterCallback {

	private final WalletTransferFriendActivity activity;

	SearchResultCallback(WalletTransferFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object performFilter(String key) {
		ArrayList result = new ArrayList();
		int count = activity.friendAdapter.getCount();
		for (int i = 0; i < count; i++) {
			CytanixMap friend = activity.friendAdapter.getItem(i);
			String name = friend.getString(256);
			if (TextUtils.isEmpty(key) || (name != null && name.contains(key))) {
				result.add(friend);
			}
		}
		return result;
	}

	@Override
	public void publishResults(String key, Object results) {
		if (activity.searchAdapter != null) {
			activity.searchAdapter.setItems((ArrayList) results);
		}
	}
}
