/*
 * Confirm button that calls enjoyService with the fish code, index and amount captured at
 * construction, then dismisses the dialog.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmIndexListener implements View.OnClickListener {
	
	final GroupChatsActivity activity;
	final PromptDialog dialog;
	final long fishCode;
	final int amount;
	final int index;
	
	/**
	 * Takes index before amount and passes them to enjoyService in that same order.
	 */
	ConfirmIndexListener(GroupChatsActivity activity, PromptDialog dialog, long fishCode, int index, int amount) {
		this.activity = activity;
		this.dialog = dialog;
		this.fishCode = fishCode;
		this.index = index;
		this.amount = amount;
	}
	
	@Override
	public final void onClick(View v) {
		// A ticked agreement stores 1 under key 127 in SettingsStore; enjoyService runs either
		// way.
		if (dialog.isAgreed()) {
			SettingsStore.saveLastTime(activity, 127, 1);
		}
		activity.enjoyService(fishCode, index, amount);
		dialog.dismiss();
	}
	
}
