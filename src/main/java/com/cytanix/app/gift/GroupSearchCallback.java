package com.cytanix.app.gift;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.main.FriendListAdapter;

import java.util.ArrayList;

/**
 * The group search of the picker: the groups whose code or name (256) holds the typed text; the
 * matches fill the list of the search popup that asked.
 */
final class GroupSearchCallback implements FriendListAdapter.FilterCallback {

	final GiftWalkListActivity activity;
	final ArrayList matches = new ArrayList();
	WalkPopupMenu popup;

	GroupSearchCallback(GiftWalkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object performFilter(String key) {
		ArrayList found = new ArrayList();
		ArrayList groups = new ArrayList(activity.items);
		for (int i = 0; i < groups.size(); i++) {
			CytanixMap group = (CytanixMap) groups.get(i);
			String name = group.getString(256);
			if (String.valueOf(group.getLong(48)).contains(key) || (name != null && name.contains(key))) {
				found.add(group);
			}
		}
		return found;
	}

	@Override
	public void publishResults(String key, Object results) {
		matches.clear();
		matches.addAll((ArrayList) results);
		if (popup != null) {
			popup.showMatches(matches);
		}
	}
}
