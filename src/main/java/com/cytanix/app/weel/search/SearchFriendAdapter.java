package com.cytanix.app.weel.search;

import android.content.Context;

import com.cytanix.app.friend.main.FriendAdapter;

/** The friends page of the object search: friend rows as the friend list shows them. */
class SearchFriendAdapter extends FriendAdapter {

	SearchFriendAdapter(Context context) {
		super(context);
	}
}
