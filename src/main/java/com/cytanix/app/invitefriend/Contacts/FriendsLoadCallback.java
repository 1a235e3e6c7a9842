package com.cytanix.app.invitefriend.Contacts;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the contacts sent up (instruction 65578): the users among them (maps under 696: 4 phone, 48 code, 256 name) are listed. */
final class FriendsLoadCallback extends EngineCallback {

	final InviteContactsFriendActivity activity;

	FriendsLoadCallback(InviteContactsFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || data.getList_CytanixMap(696) == null) {
			return;
		}
		activity.friendList.addAll(data.getList_CytanixMap(696));
		activity.friendsAdapter.setData(activity.friendList);
	}
}
