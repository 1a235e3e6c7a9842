package com.cytanix.app.gift;

import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** A tap on a friend's fish kid opens that friend's kids (the friend's account, 5, as "code"). */
final class FriendItemClickListener implements GiftListAdapter.OnGiftClickListener {

	final GiftMainActivity activity;

	FriendItemClickListener(GiftMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGiftClick(ArrayList items, CytanixMap item) {
		activity.startActivity(new Intent(activity, GiftFriendListActivity.class).putExtra("code", item.getLong(5)));
	}
}
