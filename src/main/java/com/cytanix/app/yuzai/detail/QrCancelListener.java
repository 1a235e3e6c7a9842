package com.cytanix.app.yuzai.detail;

import android.view.View;

/**
 * Closes the QR prompt without choosing a delivery method.
 */
final class QrCancelListener implements View.OnClickListener {

	final YuzaiDetailFragment fragment;

	QrCancelListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.generateQrDialog.dismiss();
	}
}
