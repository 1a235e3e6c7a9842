package com.cytanix.app.gift;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** A tap on one of the user's fish kids opens the details of the user's kids at that kid (code 48). */
final class MineItemClickListener implements GiftListAdapter.OnGiftClickListener {

	final GiftMainActivity activity;

	MineItemClickListener(GiftMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGiftClick(ArrayList items, CytanixMap item) {
		GiftDetailActivity.start(activity, items, item.getLong(48));
	}
}
