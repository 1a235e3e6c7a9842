package com.cytanix.app.weel.silver;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed give: a silver fish (type 0) is given at once; for a bit fish what can be given is asked first. */
class GiveConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	private final WeelSilverFriendActivity activity;
	private final long sender;
	private final long receiver;

	GiveConfirmListener(WeelSilverFriendActivity activity, long sender, long receiver) {
		this.activity = activity;
		this.sender = sender;
		this.receiver = receiver;
	}

	@Override
	public void OnConfirm(int type) {
		if (activity.type == 0) {
			activity.requestGive(sender, receiver);
		} else {
			activity.requestList(sender, receiver);
		}
	}
}
