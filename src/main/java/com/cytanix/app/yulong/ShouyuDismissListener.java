/*
 * Closes the prompt dialog on YulongShouyuActivity after saving the current time under settings
 * key 161, the same key that ShouyuFishMapListener writes.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.PromptDialog;

final class ShouyuDismissListener implements View.OnClickListener {
	
	final YulongShouyuActivity activity;
	
	final PromptDialog dialog;
	
	ShouyuDismissListener(YulongShouyuActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		SettingsStore.saveLastTimeLong(activity.application, 161, System.currentTimeMillis());
		dialog.dismiss();
	}

}
