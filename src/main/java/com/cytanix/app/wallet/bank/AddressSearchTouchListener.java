package com.cytanix.app.wallet.bank;

import android.view.MotionEvent;
import android.view.View;

/** Touching the search box shows its cursor and lets typing search the branches. */
class AddressSearchTouchListener implements View.OnTouchListener {

	private final WalletBankAccountAddressActivity activity;

	AddressSearchTouchListener(WalletBankAccountAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.searchEdit.setCursorVisible(true);
		activity.searchFlag = true;
		return false;
	}
}
