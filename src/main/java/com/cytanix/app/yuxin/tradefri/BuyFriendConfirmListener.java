package com.cytanix.app.yuxin.tradefri;

final class BuyFriendConfirmListener implements BuyFriendConfirmCallback {

	final BuyFriendActivity activity;

	BuyFriendConfirmListener(BuyFriendActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs the buy when the dialog's OK is pressed.
	 */
	@Override
	public final void onConfirm() {
		BuyFriendActivity.handleBuyAction(activity, 2, 134479883);
	}

}
