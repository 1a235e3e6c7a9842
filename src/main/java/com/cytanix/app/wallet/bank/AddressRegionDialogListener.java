package com.cytanix.app.wallet.bank;

import android.view.View;

/** The "choose the region first" note closes. */
class AddressRegionDialogListener implements View.OnClickListener {

	private final WalletBankAccountAddressActivity activity;

	AddressRegionDialogListener(WalletBankAccountAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.regionDialog.dismiss();
	}
}
