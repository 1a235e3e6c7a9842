/*
 * Confirm button of a reward dialog: sends the reward for the stored fish code, then closes the
 * dialog.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmFishListener implements View.OnClickListener {
	
	final GroupChatsActivity activity;
	final PromptDialog dialog;
	final long fishCode;

	ConfirmFishListener(GroupChatsActivity activity, PromptDialog dialog, long fishCode) {
		this.activity = activity;
		this.dialog = dialog;
		this.fishCode = fishCode;
	}

	@Override
	public final void onClick(View v) {
		// A ticked agreement stores 1 under key 121 first; the reward is sent whether or not it is
		// ticked.
		if (dialog.isAgreed()) {
			SettingsStore.saveLastTime(activity, 121, 1);
		}
		
		activity.sendReward(fishCode);
		dialog.dismiss();
	}
	
}
