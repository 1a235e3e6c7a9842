/*
 * Confirmation callback that starts the purchase on the buy detail activity once the user
 * confirms.
 */
package com.cytanix.app.yuxin.tradefri;

final class BuyDetailActionCallback implements BuyFriendConfirmCallback {

	final YuyouBuyDetailActivity activity;
	
	BuyDetailActionCallback(YuyouBuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		this.activity.startBuy();
	}
	
}
