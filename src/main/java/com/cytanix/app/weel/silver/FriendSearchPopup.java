package com.cytanix.app.weel.silver;

import android.app.Activity;
import android.view.View;

import com.cytanix.app.friend.widget.SelectPopup;

/** The search popup of the friend picker: typed text filters the friends. */
class FriendSearchPopup extends SelectPopup {

	private final WeelSilverFriendActivity owner;

	FriendSearchPopup(Activity activity, WeelSilverFriendActivity owner, View anchor) {
		super(activity, anchor);
		this.owner = owner;
	}

	@Override
	protected void onSearch(String key) {
		owner.filterFriends(key);
	}
}
