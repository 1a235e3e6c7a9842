package com.cytanix.app.zxing.activity;

import android.content.DialogInterface;

/**
 * OK on the camera error: the scanner closes, so the user can allow the camera and scan again.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {

	private final CaptureActivity activity;

	RetryClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
