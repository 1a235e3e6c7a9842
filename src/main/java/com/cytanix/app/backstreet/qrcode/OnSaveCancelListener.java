package com.cytanix.app.backstreet.qrcode;

import android.view.View;

/** Leaving the save question keeps the QR code on screen; the dialog closes itself. */
final class OnSaveCancelListener implements View.OnClickListener {

	final DiscountQrcodeActivity activity;

	OnSaveCancelListener(DiscountQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
