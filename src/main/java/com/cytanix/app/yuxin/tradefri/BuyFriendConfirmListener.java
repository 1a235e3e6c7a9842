/*
 * Confirm handler for the buy-friend dialog that starts the activity's network operation 2 with a
 * fixed integer argument.
 */
package com.cytanix.app.yuxin.tradefri;

final class BuyFriendConfirmListener implements BuyFriendConfirmCallback {

	final BuyFriendActivity activity;

	BuyFriendConfirmListener(BuyFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onConfirm() {
		activity.startNetaOperation(2, Integer.valueOf(134479883));
	}

}
