package com.cytanix.app.shezhi.result;

import android.view.View;

/**
 * Cancel button of the gift result: the gift is not redeemed and the screen closes.
 */
final class CancelClickListener implements View.OnClickListener {

	final GiftResultActivity activity;

	CancelClickListener(GiftResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
