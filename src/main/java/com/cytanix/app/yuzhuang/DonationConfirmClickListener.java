/*
 * Confirm-button handler for the merchant dialog: it closes the parent listener's dialog, then
 * passes that listener's selected item id to selectDonation with an extra of 0.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

/**
 * 商户item弹出层按钮点击监听器
 *
 */
final class DonationConfirmClickListener implements View.OnClickListener {

	final DonationItemClickListener parent;
	
	DonationConfirmClickListener(DonationItemClickListener owner) {
		this.parent = owner;
	}
	
	@Override
	public final void onClick(View v) {
		parent.confirmDialog.dismiss();

		parent.owner.activity.selectDonation(parent.selected.id, 0L);
	}

}
