package com.cytanix.app.setup;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.main.FriendListAdapter;

import java.util.ArrayList;

/** Filters the blacklist by name: the rows whose user's name holds the key (all rows for an empty key). */
final class FriendCallback implements FriendListAdapter.FilterCallback {

	final SetupBlackListActivity activity;
	private ArrayList<CytanixMap> all;
	private volatile ArrayList<CytanixMap> shown;

	FriendCallback(SetupBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object performFilter(String key) {
		ArrayList<CytanixMap> current = new ArrayList<CytanixMap>(activity.blackListAdapter.getData());
		if (all == null || !current.equals(shown)) {
			all = current;
		}
		ArrayList<CytanixMap> found = new ArrayList<CytanixMap>();
		for (CytanixMap row : all) {
			if (key.length() == 0 || BaseApp.getInfoLoader().getName(row.getLong(48)).toString().contains(key)) {
				found.add(row);
			}
		}
		return found;
	}

	@Override
	public void publishResults(String key, Object results) {
		shown = (ArrayList<CytanixMap>) results;
		activity.blackListAdapter.setData(shown);
	}
}
