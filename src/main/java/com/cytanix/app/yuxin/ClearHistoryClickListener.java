/*
 * Confirms the clear-history prompt: it clears the chat records, marks clearHistory on the
 * activity, shows a finished toast and dismisses the dialog.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.PromptDialog;

final class ClearHistoryClickListener implements View.OnClickListener {

	/**
	 * The prompt this listener closes once clearing is done.
	 */
	final PromptDialog dialog;
	final PersonChatSettingActivity activity;
	
	ClearHistoryClickListener(PersonChatSettingActivity personChatSettingActivity, PromptDialog promptDialog) {
		activity = personChatSettingActivity;
		dialog = promptDialog;
	}

	@Override
	public void onClick(View v) {
		activity.clearChatRecords();
		// Set only after clearChatRecords has returned.
		activity.clearHistory = true;
		activity.toast(R.string.yuxin_personchatsetting_clear_finish);
		dialog.dismiss();
	}
}
