package com.cytanix.app.wallet.transfer;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "No" in the real-name dialog: it closes. */
class CertifyCancelListener implements View.OnClickListener {

	private final WalletTransferActivity activity;
	private final ConfirmDialog dialog;

	CertifyCancelListener(WalletTransferActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
