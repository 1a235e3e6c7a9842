package com.cytanix.app.wallet.chargefish;

import android.view.View;

import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "Certify" in the real-name dialog: the certification opens. */
class RealNameCertListener implements View.OnClickListener {

	private final WalletChargeFishActivity activity;
	private final ConfirmDialog dialog;

	RealNameCertListener(WalletChargeFishActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		WalletApi.startRealNameCert(activity);
	}
}
