package com.cytanix.app.backstreet.shop;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Closing the business, once confirmed, clears the shop's place (an upload of 0, 0). */
final class CloseBusinessListener implements ConfirmDialog.OnConfirmClickListener {

	final CytanixBackShopActivity activity;
	final ConfirmDialog dialog;

	CloseBusinessListener(CytanixBackShopActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		activity.uploadLocation(0L, 0L, false);
	}
}
