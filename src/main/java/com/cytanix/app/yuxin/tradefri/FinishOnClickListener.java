/*
 * Click listener that calls finish on the BuyFriendActivity it was built with, whatever view was
 * clicked.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;

/**
 * 结束
 *
 */
final class FinishOnClickListener implements android.view.View.OnClickListener {
	
	final BuyFriendActivity owner;
	
	FinishOnClickListener(BuyFriendActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
	}

}
