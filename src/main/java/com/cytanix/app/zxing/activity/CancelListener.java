package com.cytanix.app.zxing.activity;

import android.content.DialogInterface;

/** The camera error cancelled (back key): the scanner closes too. */
final class CancelListener implements DialogInterface.OnCancelListener {

	private final CaptureActivity activity;

	CancelListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
