package com.cytanix.app.wallet.transfer;

import android.app.Activity;
import android.view.View;

import com.cytanix.app.friend.widget.SelectPopup;

/** The search popup of the transfer friend picker: typed text filters the friends. */
class FriendSearchPopup extends SelectPopup {

	private final WalletTransferFriendActivity owner;

	FriendSearchPopup(Activity activity, WalletTransferFriendActivity owner, View anchor) {
		super(activity, anchor);
		this.owner = owner;
	}

	@Override
	protected void onSearch(String key) {
		owner.searchFriends(key);
	}
}
