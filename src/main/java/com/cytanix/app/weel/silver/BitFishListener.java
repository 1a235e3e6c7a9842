package com.cytanix.app.weel.silver;

import android.view.View;

/** The bit fish tapped in the dialog is given to the receiver. */
class BitFishListener implements View.OnClickListener {

	private final WeelSilverFriendActivity activity;
	private final long receiver;

	BitFishListener(WeelSilverFriendActivity activity, long receiver) {
		this.activity = activity;
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		activity.bitDialog.dismiss();
		activity.requestGive(activity.entityId, receiver);
	}
}
