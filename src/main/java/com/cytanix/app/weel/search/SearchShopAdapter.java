package com.cytanix.app.weel.search;

import android.content.Context;

import com.cytanix.app.friend.main.FriendAdapter;

/** The shops page of the object search: rows shown like friend rows (name or code under 48). */
class SearchShopAdapter extends FriendAdapter {

	SearchShopAdapter(Context context) {
		super(context);
	}
}
