package com.cytanix.app.shezhi.result;

import android.view.View;

/**
 * Redeem button of the gift result: runs command 1, which sends the gift with the merchant's role
 * (netaOperation); its result goes to the screen's handler.
 */
final class CodeClickListener implements View.OnClickListener {

	final GiftResultActivity activity;

	CodeClickListener(GiftResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startNetaOperation(4, 1);
	}
}
