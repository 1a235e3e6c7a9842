/*
 * Forwards the buy-friend confirmation to the activity, whose buyFriend runs once the user
 * confirms.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.yuxin.tradefri.BuyFriendConfirmCallback;

final class FuyouBuyConfirmCallback implements BuyFriendConfirmCallback {

	final FuyouDetailActivity activity;

	FuyouBuyConfirmCallback(FuyouDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		activity.buyFriend();
	}

}
