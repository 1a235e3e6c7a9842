package com.cytanix.app.wallet.bank;

import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.AddressPopup;

/** The region picked: kept for the branch search and shown. */
class AddressRegionSelectListener implements AddressPopup.OnRegionListener {

	private final WalletBankAccountAddressActivity activity;

	AddressRegionSelectListener(WalletBankAccountAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegionSelected(String province, String city) {
		activity.province = province;
		activity.city = city;
		((TextView) activity.findViewById(R.id.bank_address_tv)).setText(province + " " + city);
	}
}
