/*
 * Click listener that starts the purchase on the buy detail activity directly, without a
 * confirmation step.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;

final class BuyDetailClickListener implements View.OnClickListener {

	final YuyouBuyDetailActivity activity;
	
	BuyDetailClickListener(YuyouBuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.startBuy();
	}
	
}
