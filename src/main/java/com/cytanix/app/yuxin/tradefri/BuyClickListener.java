/*
 * Handles the buy button of one row in the buy-friend list and forwards that row's StatusRecord to
 * the activity's tryBuy.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;

import com.cytanix.util.struct.message3.StatusRecord;
import com.cytanix.util.utils.DateUtils;

final class BuyClickListener implements View.OnClickListener {

	final BuyFriendAdapter adapter;
	final StatusRecord friend;

	BuyClickListener(BuyFriendAdapter adapter, StatusRecord friend) {
		this.adapter = adapter;
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View view) {
		// Rows whose record is enabled ignore taps, and DateUtils.isDoubleClick filters rapid
		// repeated taps before tryBuy runs.
		if (friend.enabled || DateUtils.isDoubleClick()) {
			return;
		}
		adapter.activity.tryBuy(friend);
	}

}
